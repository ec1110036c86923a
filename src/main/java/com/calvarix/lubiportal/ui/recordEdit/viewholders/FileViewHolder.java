/*
 * Shows one file field as a read-only text row; clicking it opens a popup of attachment sources
 * anchored just under the row. Each choice starts an activity for result. Image fields use
 * RC_IMAGE_ATTACHMENT, other fields use RC_ATTACHMENT, and the document chooser always uses
 * RC_DOC_ATTACHMENT. The popup requires the view's context to be an AppCompatActivity, because
 * that context is cast to one. Clearing the text empties the stored file name and path.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.attachment.AudioNoteActivity;
import com.calvarix.lubiportal.ui.attachment.ImageAttachmentActivity;
import com.calvarix.lubiportal.ui.attachment.SignatureActivity;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FileViewHolder extends BaseViewHolder<ModelFile> {

    /**
     * Public request codes passed to startActivityForResult below; results come back under these
     * values.
     */
    public static final int RC_IMAGE_ATTACHMENT = 910;
    public static final int RC_ATTACHMENT = 911;
    public static final int RC_DOC_ATTACHMENT = 912;
    @BindView(R.id.value_edt)
    CustomEditText etValue;

    public FileViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(ModelFile field, int position) {
        // Not editable, so the shown name only changes through an attachment or the clear action.
        etValue.setEditable(false);
        etValue.setHint(field.getFieldLabel());
        etValue.setInputType(field.getInputType());
        // Text changes go into the field's value, while the text shown is the file name.
        etValue.setOnTextChangeListener(field::setValue);
        etValue.setText(field.getFileName());
        etValue.setEndIcon(R.drawable.ic_vector_arrow_right);
        etValue.setOnClickListener(view -> {
            // The popup only opens when an item click listener is set. That listener runs first,
            // with this row's field and position.
            if (mItemClickListener != null) {
                mItemClickListener.onClick(view, field, position);
                showAttachmentPopupMenu(view, field.getFieldType().equals("image"));
            }
        });
        etValue.setOnTextClearListener(() -> {
            field.setFileName("");
            field.setFilePath("");
        });
        etValue.setError(field.getError());
    }

    private void showAttachmentPopupMenu(View view, boolean isImage) {
        // Throws ClassCastException if the view's context is not an AppCompatActivity.
        final AppCompatActivity context = (AppCompatActivity) view.getContext();
        final ViewGroup viewGroup = (ViewGroup) context.getWindow().getDecorView().findViewById(android.R.id.content);
        // A 1x1 transparent view added to the content root acts as the popup anchor. It sits at
        // the row's screen x and 16 dp below the row's top, so the menu attaches to that point
        // rather than to the whole row.
        View dummyView = new View(context);
        dummyView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        dummyView.setBackgroundColor(Color.TRANSPARENT);
        viewGroup.addView(dummyView);
        final int offsetY = (int) AppUtils.convertDpToPixel(16, context);
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        dummyView.setX(xy[0]);
        dummyView.setY(xy[1] + offsetY);
        PopupMenu popup = new PopupMenu(context, dummyView, Gravity.CENTER);

        // PopupMenu does not show item icons by default. This code reaches its private mPopup
        // helper by reflection and calls setForceShowIcon(true). Any failure is only logged, and
        // the menu then shows without icons.
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Image fields get a different menu resource from other attachment fields.
        if (isImage) popup.getMenuInflater().inflate(R.menu.menu_popup_product_image, popup.getMenu());
        else popup.getMenuInflater().inflate(R.menu.menu_popup_attachment, popup.getMenu());

        popup.setOnMenuItemClickListener(item -> {
            // intent stays null for the document item, which launches its own chooser, and for any
            // unmatched item, so nothing further starts.
            Intent intent = null;
            switch (item.getItemId()) {
                case R.id.popup_camera:
                    intent = new Intent(context, ImageAttachmentActivity.class);
                    intent.putExtra("camera", true);
                    break;

                case R.id.popup_audio:
                    intent = new Intent(context, AudioNoteActivity.class);
                    break;

                case R.id.popup_gallery:
                    intent = new Intent(context, ImageAttachmentActivity.class);
                    break;

                case R.id.popup_document:
                    showChooser(context);
                    break;

                case R.id.popup_signature:
                    intent = new Intent(context, SignatureActivity.class);
                    break;

            }
            if (intent != null)
                context.startActivityForResult(intent, isImage ? RC_IMAGE_ATTACHMENT : RC_ATTACHMENT);
            // Returning true marks every click as handled.
            return true;
        });

        // Removing the anchor on dismiss keeps dummy views from accumulating in the content root,
        // one per popup shown.
        popup.setOnDismissListener(menu -> viewGroup.removeView(dummyView));

        popup.show();
    }

    private void showChooser(AppCompatActivity context) {
        // Wraps the get-content intent in a system chooser with a localized title. If no activity
        // can handle it, the exception is swallowed and nothing happens.
        Intent target = LocalFileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, Localizer.getInstance().getString("title_choose_file"));
        try {
            context.startActivityForResult(intent, RC_DOC_ATTACHMENT);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
