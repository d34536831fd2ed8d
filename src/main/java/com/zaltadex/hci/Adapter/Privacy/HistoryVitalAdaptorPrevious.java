/*
 * Shows vital readings in editable rows and writes what the user types back into the same
 * VitalHistoryModel objects in the list, so the caller reads the edited values from its own list.
 * Each bind fills the temperature, diastolic pressure and O2 fields from the model, then attaches
 * TextWatchers that copy later edits back to the item at that position. The first row's fields are
 * switched on only after isEditableOn has been called. Every row shows today's date rather than a
 * date from the model.
 */
package com.zaltadex.hci.Adapter.Privacy;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.hci.Interfaces.VitalItemAddInterface;
import com.zaltadex.hci.ModelClass.VitalHistoryModel;
import com.zaltadex.hci.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoryVitalAdaptorPrevious extends RecyclerView.Adapter<HistoryVitalAdaptorPrevious.MyViewHolder> {

    Context context;
    VitalHistoryModel modelHistoryVitals;
    List<VitalHistoryModel> listHistoryVitals;
    ProgressDialog progressDialog;
    /**
     * Set only by isEditableOn; nothing here sets it back to false.
     */
    boolean isEditable = false;
    VitalItemAddInterface vitalItemAddInterface;

    public HistoryVitalAdaptorPrevious(Context context, List<VitalHistoryModel> listHistoryVitals) {
        this.context = context;
        this.listHistoryVitals = listHistoryVitals;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_vitals,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        modelHistoryVitals = listHistoryVitals.get(position);

        // The date label is today's date in "MM/dd/yy" using the device's default locale, so it is
        // the same on every row.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy");
        Date date = new Date();
        String currentDate = simpleDateFormat.format(date);
        holder.tvDateTime.setText(currentDate);
        // Only row 0 is enabled, and only when isEditable is true. This code never disables a
        // field, so other rows keep the enabled state the layout gives them.
        if(position == 0) {
            if(isEditable) {
                holder.etTemp.setEnabled(true);
                holder.etBp.setEnabled(true);
                holder.etPercent.setEnabled(true);
            }
        }

        if(!listHistoryVitals.get(position).getTemp().equals("")) {
            holder.etTemp.setText(String.valueOf(modelHistoryVitals.getTemp()));
        } else {
            holder.etTemp.setText("");
        }
        holder.etTemp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is not written, so clearing the temperature field leaves the previous
                // value in the model.
                if(!editable.toString().equals("")) {
                    listHistoryVitals.get(position).setTemp(editable.toString());
                }
            }
        });

        // A null or empty diastolic value shows an empty field.
        if(listHistoryVitals.get(position).getDiastolic() == null) {
            holder.etBp.setText("");
        } else if(listHistoryVitals.get(position).getDiastolic().equals("")) {
            holder.etBp.setText("");
        } else {
            holder.etBp.setText(modelHistoryVitals.getDiastolic());
        }
        holder.etBp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Unlike temperature and O2, every change is stored here, including an empty
                // string when the field is cleared.
                listHistoryVitals.get(position).setDiastolic(editable.toString());
            }
        });

        if(!listHistoryVitals.get(position).getO2sat().equals("")) {
            holder.etPercent.setText(String.valueOf(modelHistoryVitals.getO2sat()));
        } else {
            holder.etPercent.setText("");
        }
        holder.etPercent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as temperature: an empty field does not overwrite the stored O2 value.
                if(!editable.toString().equals("")) {
                    listHistoryVitals.get(position).setO2sat(editable.toString());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listHistoryVitals.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDateTime;
        EditText etTemp, etBp, etPercent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            etTemp = itemView.findViewById(R.id.etTemp);
            etBp = itemView.findViewById(R.id.etBpDystolic);
            etPercent = itemView.findViewById(R.id.etO2Percent);

            etPercent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // On the Done key, a toast warns when any of the three fields in this row is
                    // blank. Returning false lets the default Done handling, such as closing the
                    // keyboard, still run.
                    if (actionId == EditorInfo.IME_ACTION_DONE)
                    {
                        if(etBp.getText().toString().equals("") || etTemp.getText().toString().equals("") || etPercent.getText().toString().equals("")) {
                            Toast.makeText(context, "Please Fill All Field", Toast.LENGTH_SHORT).show();
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Call this before the rows are bound, or follow it with a notify call, because the flag is
     * read only in onBindViewHolder.
     */
    public void isEditableOn() {
        isEditable = true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView hands a holder back only for the
     * position it was created for. That keeps the position captured by the watchers matched to the
     * holder's row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
