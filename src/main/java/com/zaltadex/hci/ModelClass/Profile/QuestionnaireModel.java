/*
 * Records a symptom questionnaire as eleven independent boolean flags, one per symptom, each read
 * through an is-prefixed getter and written through a setter. No method combines or counts the
 * flags, so any summary has to be built by the caller from the getters.
 */
package com.zaltadex.hci.ModelClass.Profile;

public class QuestionnaireModel {

    /**
     * Boolean fields default to false, so a new instance reports every symptom as absent until its
     * setter is called with true.
     */
    private boolean fever;

    private boolean fatigue;

    private boolean cough;

    private boolean aches_pains;

    private boolean runny_nose;

    private boolean loss_of_taste;

    /**
     * The getter and setter carry this same spelling, isShortnes_of_breath and
     * setShortnes_of_breath, so any code that refers to them by name must match it.
     */
    private boolean shortnes_of_breath;

    private boolean headache;

    private boolean sore_throat;

    private boolean nausea_vomiting;

    private boolean diarrhea;

    /**
     * The is prefix follows the JavaBeans rule for boolean properties, so tools that use that rule
     * see a property named fever.
     */
    public boolean isFever() {
        return fever;
    }

    public void setFever(boolean fever) {
        this.fever = fever;
    }

    public boolean isFatigue() {
        return fatigue;
    }

    public void setFatigue(boolean fatigue) {
        this.fatigue = fatigue;
    }

    public boolean isCough() {
        return cough;
    }

    public void setCough(boolean cough) {
        this.cough = cough;
    }

    public boolean isAches_pains() {
        return aches_pains;
    }

    public void setAches_pains(boolean aches_pains) {
        this.aches_pains = aches_pains;
    }

    public boolean isRunny_nose() {
        return runny_nose;
    }

    public void setRunny_nose(boolean runny_nose) {
        this.runny_nose = runny_nose;
    }

    public boolean isLoss_of_taste() {
        return loss_of_taste;
    }

    public void setLoss_of_taste(boolean loss_of_taste) {
        this.loss_of_taste = loss_of_taste;
    }

    public boolean isShortnes_of_breath() {
        return shortnes_of_breath;
    }

    public void setShortnes_of_breath(boolean shortnes_of_breath) {
        this.shortnes_of_breath = shortnes_of_breath;
    }

    public boolean isHeadache() {
        return headache;
    }

    public void setHeadache(boolean headache) {
        this.headache = headache;
    }

    public boolean isSore_throat() {
        return sore_throat;
    }

    public void setSore_throat(boolean sore_throat) {
        this.sore_throat = sore_throat;
    }

    public boolean isNausea_vomiting() {
        return nausea_vomiting;
    }

    public void setNausea_vomiting(boolean nausea_vomiting) {
        this.nausea_vomiting = nausea_vomiting;
    }

    public boolean isDiarrhea() {
        return diarrhea;
    }

    public void setDiarrhea(boolean diarrhea) {
        this.diarrhea = diarrhea;
    }
}
