/*
 * Shows a case record's updates as a paged list and lets the user post a comment with file
 * attachments. The presenter loads pages and reports them through onUpdatesLoaded, while a scroll
 * listener requests the next page and marks it with a null placeholder row until that page
 * arrives. Attachments chosen from a popup menu come back through onActivityResult, are checked,
 * and are listed in both modelFiles and attachmentView. They are then sent with the comment
 * through setData. A successful post clears the input and attachments and reloads the list from
 * the first page.
 */
package com.calvarix.lubiportal.ui.case_update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.ui.attachment.AudioNoteActivity;
import com.calvarix.lubiportal.ui.attachment.ImageAttachmentActivity;
import com.calvarix.lubiportal.ui.attachment.SignatureActivity;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CaseUpdateActivity extends BaseActivity<CaseUpdatePresenter>
    implements CaseUpdateView {

  public static final int RC_ATTACHMENT = 0x103;
  /**
   * Limit of 5 MiB, that is 1024 * 1024 * 5 = 5,242,880 bytes, checked against picked local files
   * in onActivityResult.
   */
  public static final long MAX_FILE_SIZE = 1024 * 1024 * 5;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.rvCaseUpdates)
  RecyclerView rvCaseUpdates;

  @BindView(R.id.etComment)
  AppCompatEditText etComment;

  @BindView(R.id.ivSendUpdate)
  ImageView ivSendUpdate;

  @BindView(R.id.swipe_layout)
  SwipeRefreshLayout mRefreshLayout;

  @BindView(R.id.cbInternalUpdate)
  CheckBox cbInternalUpdate;

  @BindView(R.id.tvCaseName)
  TextView tvCaseName;

  @BindView(R.id.swExpand)
  SwitchCompat swExpand;

  @BindView(R.id.attachmentRootVew)
  LinearLayout attachmentView;

  @BindView(R.id.no_data_view)
  NoDataFoundView noDataView;

  /**
   * Rows backing the adapter. The same instance is handed to CaseUpdateAdapter, so it is changed
   * in place rather than replaced. A null entry is the loading placeholder for the next page.
   */
  private ArrayList<CaseUpdate> mArrayList;
  private Activity mActivity;
  private LinearLayoutManager mLayoutManager;
  private CaseUpdateAdapter mAdapter;
  /**
   * Set when a next-page request starts and cleared in onUpdatesLoaded, so further scrolling
   * cannot issue a second request while one is pending.
   */
  private boolean isLoading = false;
  /**
   * Attachments picked for the next comment, kept in the same order as the rows in attachmentView
   * so that one index refers to both.
   */
  private ArrayList<ModelFile> modelFiles;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_case_update;
  }

  /**
   * The presenter must be set and given the intent data before the record name is read and the
   * first page is requested. The list must exist before initRvCaseUpdates passes it to the
   * adapter.
   */
  @Override
  protected void init(Bundle savedInstanceState) {
    mToolbar.setTitle(getLocalizer().getString("lbl_case_updates"));
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolbar.setTitleTextColor(Color.WHITE);
    mToolbar.getNavigationIcon().setTint(Color.WHITE);
    mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    setPresenter(new CaseUpdatePresenterImpl<>());
    getPresenter().getIntentData();
    mActivity = this;

    mArrayList = new ArrayList<>();

    tvCaseName.setText(getPresenter().getRecordName());
    swExpand.setText(getLocalizer().getString("lbl_expand_all"));
    etComment.setHint(getLocalizer().getString("lbl_type_message"));
    cbInternalUpdate.setHint(getLocalizer().getString("lbl_is_internal_update"));

    initRvCaseUpdates();
    initSwipeRefresh();

    // Requests the first page with isNew true, the same request a swipe refresh makes.
    getData(true);
    modelFiles = new ArrayList<>();
  }

  /**
   * Wires endless scrolling, opening a note when a row is clicked, and the expand-all switch.
   */
  private void initRvCaseUpdates() {
    mLayoutManager = new LinearLayoutManager(mActivity);
    mAdapter = new CaseUpdateAdapter(mActivity, mArrayList);
    rvCaseUpdates.setLayoutManager(mLayoutManager);
    rvCaseUpdates.setAdapter(mAdapter);
    rvCaseUpdates.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Ignore upward scrolling
            if (dy < 0) return;

            // This holds the adapter's total row count. With 10 rows and row 9 the last one
            // visible, 10 <= 9 + 1 holds, so the next page is requested once the last row is on
            // screen.
            int visibleItemCount = mLayoutManager.getItemCount();
            int lastInView = mLayoutManager.findLastVisibleItemPosition();

            if ((getPresenter().hasMoreData())
                && (!isLoading)
                && (visibleItemCount <= lastInView + 1)) {
              isLoading = true;
              // Appends a null placeholder row; onUpdatesLoaded removes it before appending the
              // new page.
              mArrayList.add(null);
              // While the refresh spinner is showing, no insert notification is sent for the
              // placeholder row.
              if (!mRefreshLayout.isRefreshing()) {
                mAdapter.notifyItemInserted(mArrayList.size() - 1);
              }
              getData(false);
            }
          }
        });

    mAdapter.setOnClickListener(
        (view, item) -> {
          // Asks the presenter for the clicked update's note data by the update's id.
          getPresenter().getNoteData(item.getId());
        });

    swExpand.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          // Null placeholder rows are skipped, every real row takes the switch state, and then the
          // whole list is redrawn.
          for (int x = 0; x < mArrayList.size(); x++) {
            if (mArrayList.get(x) != null) {
              mArrayList.get(x).setExpanded(isChecked);
            }
          }
          mAdapter.notifyDataSetChanged();
        });
  }

  private void initSwipeRefresh() {
    mRefreshLayout.setOnRefreshListener(this::refreshList);
  }

  /**
   * Empties and redraws the list before requesting the first page, so old rows are not kept when
   * the new page is appended.
   */
  private void refreshList() {
    mArrayList.clear();
    mAdapter.notifyDataSetChanged();
    getData(true);
  }

  private void getData(boolean isNew) {
    getPresenter().getData(getPresenter().getRecordId(), isNew);
  }

  /**
   * Called by the presenter with a loaded page. The remove call drops the first null placeholder
   * if there is one. The page is appended whether isNew is true or false, which is why refreshList
   * empties the list first. The empty-state view is shown only when the list ends up with no rows.
   */
  @Override
  public void onUpdatesLoaded(boolean isNew, ArrayList<CaseUpdate> arrayList) {
    mRefreshLayout.setRefreshing(false);
    isLoading = false;
    mArrayList.remove(null);
    mArrayList.addAll(arrayList);
    mAdapter.notifyDataSetChanged();
    showNoDataLayout(mArrayList.isEmpty());
  }

  /**
   * On failure nothing changes, so the typed text and attachments stay for another try. On success
   * the spinner is shown and the list is reloaded from the first page.
   */
  @Override
  public void onCommentAdded(boolean success) {
    if (success) {
      AppUtils.hideKeyBoard(mActivity);
      mRefreshLayout.setRefreshing(true);
      refreshList();
      etComment.setText("");
      removeAttachment();
    }
  }

  /**
   * Requires a connection and non-blank text. The text is trimmed before newlines become <br/>, so
   * "a\nb\n" is sent as "a<br/>b". Attachments cannot be sent without text.
   */
  @OnClick(R.id.ivSendUpdate)
  void sendUpdate() {
    if (!NetworkUtils.isNetworkConnected(mActivity)) {
      showToast(getLocalizer().getString("msg_internet_connection_is_required_to_add_case_update"));
      return;
    }
    String comment = etComment.getText().toString().trim().replaceAll("\\n", "<br/>");
    if (TextUtils.isEmpty(comment)) {
      showToast(getLocalizer().getString("msg_please_add_some_text"));
      return;
    }

    getPresenter().setData(comment, modelFiles);
  }

  @OnClick(R.id.ivCommentAttachment)
  void selectAttachment(View view) {
    showAttachmentPopupMenu(view);
  }

  private void showNoDataLayout(boolean visible) {
    noDataView.setupNotFoundView(
        R.drawable.mockup_ic_round_no_data, getLocalizer().getString("no_data_available"));
    noDataView.setVisibility(visible ? View.VISIBLE : View.GONE);
    rvCaseUpdates.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  /**
   * Attachment popup menu
   */
  private void showAttachmentPopupMenu(View view) {
    // The popup is anchored to a 1x1 transparent view added to the content root. It is placed at
    // the clicked view's screen x and 16dp below its top, and removed again when the menu is
    // dismissed.
    AppCompatActivity thisActivity = ((AppCompatActivity) view.getContext());
    ViewGroup contentParent =
        thisActivity.getWindow().getDecorView().findViewById(android.R.id.content);
    final View anchor = new View(thisActivity);
    anchor.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
    anchor.setBackgroundColor(Color.TRANSPARENT);
    contentParent.addView(anchor);
    int px = (int) AppUtils.convertDpToPixel(16, thisActivity);
    int[] vLocation = new int[2];
    view.getLocationOnScreen(vLocation);
    anchor.setX(vLocation[0]);
    anchor.setY(vLocation[1] + px);
    PopupMenu popupMenu = new PopupMenu(thisActivity, anchor, Gravity.CENTER);
    // Reflection reaches PopupMenu's mPopup helper and calls setForceShowIcon(true) so item icons
    // are drawn. Any exception is printed and the menu opens without forced icons.
    try {
      Field[] fields = popupMenu.getClass().getDeclaredFields();
      for (Field field : fields) {
        if ("mPopup".equals(field.getName())) {
          field.setAccessible(true);
          Object menuPopupHelper = field.get(popupMenu);
          Class<?> classPopupHelper =
              Class.forName(menuPopupHelper.getClass().getName());
          Method setForceIcons =
              classPopupHelper.getMethod("setForceShowIcon", boolean.class);
          setForceIcons.invoke(menuPopupHelper, true);
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    popupMenu.getMenuInflater().inflate(R.menu.menu_popup_attachment, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(
        item -> {
          // Menu items other than the document picker start an activity for result with request
          // code 911, the only code onActivityResult handles. The document item starts its own
          // chooser and leaves intent null.
          Intent intent = null;
          switch (item.getItemId()) {
            case R.id.popup_camera:
              intent = new Intent(thisActivity, ImageAttachmentActivity.class);
              intent.putExtra("camera", true);
              break;
            case R.id.popup_gallery:
              intent = new Intent(thisActivity, ImageAttachmentActivity.class);
              break;
            case R.id.popup_document:
              showChooser(thisActivity);
              break;
            case R.id.popup_audio:
              intent = new Intent(thisActivity, AudioNoteActivity.class);
              break;
            case R.id.popup_signature:
              intent = new Intent(thisActivity, SignatureActivity.class);
              break;
          }
          if (intent != null) {
            thisActivity.startActivityForResult(intent, 911);
          }
          return true;
        });
    popupMenu.setOnDismissListener(menu -> contentParent.removeView(anchor));
    popupMenu.show();
  }

  /**
   * Opens a system chooser over the get-content intent from LocalFileUtils, also with request code
   * 911. If no app can handle it, the exception is swallowed and nothing opens.
   */
  private void showChooser(AppCompatActivity thisActivity) {
    Intent target = LocalFileUtils.createGetContentIntent();
    // Create the chooser Intent
    Intent intent =
        Intent.createChooser(target, getLocalizer().getString("title_choose_file"));
    try {
      thisActivity.startActivityForResult(intent, 911);
    } catch (ActivityNotFoundException e) {
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that are not OK are ignored. Any OK result makes the attachment row visible before
    // the request code is checked.
    if (resultCode != RESULT_OK) return;
    attachmentView.setVisibility(View.VISIBLE);
    switch (requestCode) {
      case 911:
        if (data == null) break;
        Uri uri = data.getData();
        try {
          String path = null;
          // Picker results carry a content URI. Results without one supply a file path in the
          // "data" string extra instead.
          if (uri != null) {
            // Google content URIs are resolved through a downloaded copy of the file
            if (LocalFileUtils.isGoogleContentUri(uri)) {
              try {
                path = AppUtils.getDownloadedFile(mActivity, data.getData());
                if (!LocalFileUtils.isDocument(path)) {
                  onAlert(
                      getLocalizer().getString("lbl_alert"),
                      getLocalizer().getString("msg_file_not_supported"),
                      true);
                  return;
                }
              } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
              }
            } else {
              // Other URIs are resolved to a local path, and unsupported documents are rejected
              // first. An existing file larger than MAX_FILE_SIZE, for example 6,000,000 bytes, is
              // then refused with an alert.
              path = LocalFileUtils.getPath(CaseUpdateActivity.this, uri);
              if (!LocalFileUtils.isDocument(path)) {
                onAlert(
                    getLocalizer().getString("lbl_alert"),
                    getLocalizer().getString("msg_file_not_supported"),
                    true);
                return;
              }
              if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                  if (file.length() > MAX_FILE_SIZE) {
                    onAlert(null, getLocalizer().getString("msg_file_validation"), true);
                    return;
                  }
                }
              }
            }
          } else {
            path = data.getStringExtra("data");
          }
          // With a path, the file's name, the path and the MIME type derived from it are recorded
          // as a ModelFile and listed. A null path adds nothing.
          if (path != null) {
            File file = new File(path);
            ModelFile modelFile = new ModelFile();
            modelFile.setFileName(file.getName());
            modelFile.setFilePath(path);
            modelFile.setMimeType(AppUtils.getMimeType(path));
            addAttachmentView(modelFile);
          }
          onAlert("", "File Selected: " + path, false);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * Inflates one attachment row with a remove button. It appends the file to modelFiles and its
   * row to attachmentView in the same step, which keeps both at matching indexes. Nothing is added
   * if attachmentView is null.
   */
  private void addAttachmentView(ModelFile modelFile) {
    if (attachmentView != null) {
      View itemView =
          LayoutInflater.from(this)
              .inflate(R.layout.attachment_item_view, null, false);
      TextView tvAttachmentName = itemView.findViewById(R.id.tvAttachmentName);
      ImageView ivRemoveAttachment = itemView.findViewById(R.id.ivRemoveAttachment);
      tvAttachmentName.setText(modelFile.getFileName());
      ivRemoveAttachment.setOnClickListener(
          v -> {
            if (modelFile != null) {
              tvAttachmentName.setText("");
              removeItemFromArray(modelFile, attachmentView);
            }
          });
      modelFiles.add(modelFile);
      attachmentView.addView(itemView);
    }
  }

  /**
   * Removes every attachment whose file name matches case-insensitively, taking the same index
   * from modelFiles and from attView. x is stepped back after a removal because the next entry
   * shifts into slot x.
   */
  private void removeItemFromArray(ModelFile modelFile, LinearLayout attView) {
    if (!modelFiles.isEmpty()) {
      for (int x = 0; x < modelFiles.size(); x++) {
        if (modelFile.getFileName().equalsIgnoreCase(modelFiles.get(x).getFileName())) {
          modelFiles.remove(x);
          attView.removeViewAt(x);
          x--;
        }
      }
    }
  }

  /**
   * Drops all attachments from both the list and the layout after a successful post.
   */
  private void removeAttachment() {
    modelFiles.clear();
    attachmentView.removeAllViews();
  }

  /**
   * Presenter callback carrying a local path, which is passed on to AppUtils.openFileDialog.
   */
  @Override
  public void onAttahcmentDonwload(String path) {
    AppUtils.openFileDialog(this, "", path);
  }
}
