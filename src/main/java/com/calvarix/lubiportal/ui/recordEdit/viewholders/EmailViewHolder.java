/*
 * Renders a record's email addresses as one editable row per entry inside a container, and
 * rebuilds every row on each bind. The first row's icon appends a blank address. Each other row's
 * icon drops an unsaved entry or flags a saved one as deleted. Both icon actions ask the adapter
 * to refresh the item, which leads back into bindView. Typing writes straight into the email model
 * that the adapter's data holds.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.ui.recordEdit.MyExpandableRecyclerViewAdapter;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEmail;

import java.util.ArrayList;

public class EmailViewHolder extends BaseViewHolder<ModelEditData> {

    @BindView(R.id.email_container)
    LinearLayout emailContainer;
    /**
     * Taken once from the item view and used to inflate each row.
     */
    private Context context;

    public EmailViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void bindView(MyExpandableRecyclerViewAdapter adapter, ModelEditData editData) {
        ArrayList<ModelEmail> emails = editData.getEmails();
        // Clearing first keeps rows from piling up when the same holder is bound again.
        emailContainer.removeAllViews();
        for (int i = 0; i < emails.size(); i++) {
            ModelEmail email = emails.get(i);
            // Entries flagged "1" stay in the list but get no row, so i and position index the
            // full list, not the visible rows.
            if (email.getDeleted().equalsIgnoreCase("1")) {
                continue;
            }
            View emailView = LayoutInflater.from(context).inflate(R.layout.edit_row_layout_dynamic_email, null, false);
            CustomEditText etValue = emailView.findViewById(R.id.value_edt);
            ImageView addRemoveView = emailView.findViewById(R.id.addRemoveIv);
            addRemoveView.setImageResource(i == 0 ? R.drawable.ic_vector_add_circle_small : R.drawable.ic_vector_minus);
            // Example: with emails [a, b(flagged), c], c's row captures position 2, the same index
            // used by remove and set below.
            final int position = i;
            addRemoveView.setOnClickListener(view -> {
                if (position == 0) {
                    editData.getEmails().add(new ModelEmail(""));
                    adapter.setValueAndNotifyItem(editData);
                } else {
                    // An empty id means the address was never saved, so it is removed from the
                    // list. A saved one stays in the list with the flag, and the skip above hides
                    // it on the next bind.
                    if (TextUtils.isEmpty(email.getId())) {
                        editData.getEmails().remove(position);
                    } else {
                        email.setDeleted("1");
                    }
                    adapter.setValueAndNotifyItem(editData);

                }
            });
            etValue.setEnabled(editData.isEditable());
            etValue.setEditable(editData.isEditable());
            etValue.setHint(editData.getFieldLabel());
            etValue.setInputType(editData.getInputType());
            etValue.setText(editData.getEmails().get(i).getEmailAddress());
            etValue.setOnTextChangeListener(text -> {
                // Text equal to the stored address, compared ignoring case, is not written back.
                if (text.equalsIgnoreCase(email.getEmailAddress())) return;
                email.setEmailAddress(text);
                editData.getEmails().set(position, email);
            });
            etValue.setError(editData.getError());
            emailContainer.addView(emailView);
        }
    }
}
