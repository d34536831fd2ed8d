/*
 * Stand-in for br.com.sapereaude:MaskedEditText (not served by any registry): not the library's code;
 * written from the app's calls. The layout attribute app:mask gives the pattern: each '#' is a digit
 * slot and any other character is a literal. The mask is applied as the user types and on setText.
 */
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zaltadex.hci.R;

public class MaskedEditText extends AppCompatEditText {

    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText);
        mask = a.getString(R.styleable.MaskedEditText_mask);
        a.recycle();
        if (mask == null) {
            mask = "";
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask.indexOf('#') < 0) {
                    return;
                }
                String masked = applyMask(digitsOf(s));
                if (!masked.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    Selection.setSelection(s, s.length());
                    formatting = false;
                }
            }
        });
        // Text given in the layout was set before the watcher existed.
        if (getText() != null && getText().length() > 0) {
            setText(getText().toString());
        }
    }

    /** The typed digits, without the mask's literals. */
    public String getRawText() {
        return digitsOf(getText() == null ? "" : getText());
    }

    public String getMask() {
        return mask;
    }

    private static String digitsOf(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits.append(text.charAt(i));
            }
        }
        return digits.toString();
    }

    /** Fills the '#' slots in order; a literal is written only when a digit follows it. */
    private String applyMask(String digits) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char c = mask.charAt(i);
            out.append(c == '#' ? digits.charAt(next++) : c);
        }
        return out.toString();
    }
}
