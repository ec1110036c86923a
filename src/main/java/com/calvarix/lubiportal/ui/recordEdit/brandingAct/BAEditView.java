/*
 * Screen-side calls the branding-activity edit presenter relies on: form and dropdown setup,
 * enabling the attachment area and the form, and the onCreated result callback.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.BADetailModel;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelDynamicOptions;

public interface BAEditView extends BaseView {

	void initializeToolBar();

	void setupEditForm(BADetailModel model);

	void validateInputs();

	void setupDropDown();

	/**
	 * Receives the saved record once creation, and any attachment upload, succeeds; the presenter
	 * posts this call on the UI thread.
	 */
	void onCreated(BADetailModel model);

	void showAttachmentView();

	void hideAttachmentView();

	void attachmentViewSetup();

	void disableAttachmentView();

	void enableAttachmentView();

	void disableFormView();

	void enableFormView();


	void setupSubTypeDD(ModelDynamicOptions options);

	void updateView(String selectedValue);
}
