/*
 * Drives the main screen. It builds the three fixed modules with localized labels, maps any module
 * to the fragment or activity that shows it, and swaps that fragment into the activity.
 * loadFragment passes each module through getFragment, which picks a destination first by display
 * name, then by module key, and otherwise falls back to a generic record list. getProfilePicture
 * sends the session, contact id and language to the server, saves any returned photo to a file and
 * to the preferences, and tells the view to redraw the image.
 */
package com.calvarix.lubiportal.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.calendar.CalendarFragment;
import com.calvarix.lubiportal.ui.dashboard.DashBoardFragment;
import com.calvarix.lubiportal.ui.loyalti.schemeList.main.SchemeListMainFragment;
import com.calvarix.lubiportal.ui.pdfViewer.pdfFragment.PDFViewerFragment;
import com.calvarix.lubiportal.ui.recordList.RecordListFragment;
import com.calvarix.lubiportal.ui.recordList.brandingActList.BrandingActMainFragment;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.DealerDocListFragment;
import com.calvarix.lubiportal.ui.recordList.knowledgeBase.KBListFragment;
import com.calvarix.lubiportal.ui.recordList.liveStockList.LIveStockActivity;
import com.calvarix.lubiportal.ui.recordList.productList.ProductListFragment;
import com.calvarix.lubiportal.ui.recordList.purchaseReq.PurchaseListFragment;
import com.calvarix.lubiportal.ui.settings.SettingsFragment;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.FragmentUtil;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MainPresenterImpl<V extends MainView> extends BasePresenterImpl<V> implements MainPresenter<V> {

    @Override
    public Modules getDashboardModule() {
        Modules modules = new Modules();
        // The name, singular and plural fields all get the same localized label.
        modules.setModuleName(getLocalizer().getString("lbl_dashboard"));
        modules.setSingluarName(getLocalizer().getString("lbl_dashboard"));
        modules.setPluralName(getLocalizer().getString("lbl_dashboard"));
        // This value must match the key_dashboard string checked in getFragment's default branch.
        modules.setModuleKey("key_dashboard");
        return modules;
    }

    @Override
    public Modules getCalenderModule() {
        Modules modules = new Modules();
        modules.setModuleName(getLocalizer().getString("lbl_calendar"));
        modules.setSingluarName(getLocalizer().getString("lbl_calendar"));
        modules.setPluralName(getLocalizer().getString("lbl_calendar"));
        // Spelled key_calender, exactly as getFragment compares it.
        modules.setModuleKey("key_calender");
        return modules;
    }

    @Override
    public Modules getSettingsModule() {
        Modules modules = new Modules();
        modules.setModuleName(getLocalizer().getString("lbl_settings"));
        modules.setSingluarName(getLocalizer().getString("lbl_settings"));
        modules.setPluralName(getLocalizer().getString("lbl_settings"));
        modules.setModuleKey("key_settings");
        return modules;
    }

    @Override
    public void loadFragment(Modules modules) {
        // getFragment runs before the replace, so its side effects, such as the title update or an
        // activity launch, happen first.
        FragmentUtil.replaceFragment(getActivity(), getFragment(modules));
    }

    @Override
    public void getProfilePicture() {
        // The dialog shown here is hidden in the success handler after parsing, and in onError.
        getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        JSONObject requestJson = new JSONObject();
        try {
            // Request shape: {session, content: {id: contact id}, lang_key}. A JSONException is
            // only logged, and the request is still sent with whatever fields were added before
            // it.
            requestJson.put("session", getPreference().getSession());
            JSONObject contentJson = new JSONObject();
            contentJson.put("id", getPreference().getContactId());
            requestJson.put("content", contentJson);
            requestJson.put("lang_key", AppUtils.getLanguageData(getPreference()).getDefaultLang());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call is queued asynchronously with the activity, and the result arrives in success
        // or onError.
        getApiCall().performApiCallToGetResponseBody("get_profile_picture", requestJson.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                // A response body can be read only once, so it is kept as a string
                                // for both the CRM error check and the JSON parse.
                                String responseString = response.body().string();
                                // When isAnyCRMError reports a server-level error in the text,
                                // nothing is stored and only the dialog is hidden.
                                if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseString)) {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    // A response without profile_photo leaves the stored image
                                    // unchanged.
                                    if (jsonObject.has("profile_photo")) {
                                        if(!jsonObject.get("profile_photo").toString().isEmpty()) {
                                            // The photo arrives as base64 text and is written to a
                                            // randomly named file in the profile directory, so
                                            // each download creates a new path.
                                            String path = LocalFileUtils.base64StringToFile(jsonObject.get("profile_photo").toString(), LocalFileUtils.getProfilrDirectory(getActivity()) + "/" + AppUtils.generateRandomID());
                                            getPreference().setImagePath(path);
                                            // Both the file path and the file's bytes are stored,
                                            // and then the view redraws from them.
                                            getPreference().setImageData(LocalFileUtils.getBytesFromFile(path));
                                            getView().setupImage();
                                        } else {
                                            // An empty photo clears both stored values, but the
                                            // view is not asked to redraw here.
                                            getPreference().setImagePath("");
                                            getPreference().setImageData("");
                                        }
                                    }
                                }
                                getView().hideProgressDialog();
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                getView().hideProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(ModelError modelError) {
                        // On failure the stored image is cleared and the view redraws, so an old
                        // picture is not shown.
                        getPreference().setImagePath("");
                        getPreference().setImageData("");
                        getView().setupImage();
                        getView().hideProgressDialog();
                    }
                });
    }

    private Fragment getFragment(Modules modules) {
        // The case labels are the English names; a localized name that differs goes on to the
        // default branch.
        switch (modules.getModuleName()) {
            case "Dashboard":
                return DashBoardFragment.getInstance(modules);
            case "Calendar":
                return CalendarFragment.getInstance(modules);

            case "Settings":
                return SettingsFragment.getInstance(modules);
            default:
                // The three fixed modules are also matched by key, since their names are localized.
                if ("key_dashboard".equals(modules.getModuleKey())) {
                    return DashBoardFragment.getInstance(modules);
                } else if ("key_calender".equals(modules.getModuleKey())) {
                    return CalendarFragment.getInstance(modules);
                } else if ("key_settings".equals(modules.getModuleKey())) {
                    return SettingsFragment.getInstance(modules);
                }
                // Only modules that reach this point update the toolbar title; the three fixed
                // modules return earlier without it.
                getView().updateTitle(modules);
                Bundle bundle = new Bundle();
                // Every bundle-based fragment below receives the module plus the current contact
                // as its parent record.
                bundle.putSerializable("module", modules);
                bundle.putString("parent_module", "Contacts");
                bundle.putString("parent_module_id", getPreference().getContactId());

                // Keys are compared case-insensitively; for example, biz_scheme also matches
                // biz_Scheme.
                if (modules.getModuleKey().equalsIgnoreCase("AOK_KnowledgeBase")) {
                    return KBListFragment.getInstance(bundle);
                }else if (modules.getModuleKey().equalsIgnoreCase("AOS_Products")) {
                    return ProductListFragment.getInstance(bundle);
                }else if (modules.getModuleKey().equalsIgnoreCase("biz_live_stock")) {
                    // Live stock opens in its own activity; the dashboard stays behind it
                    Intent intent = new Intent(getActivity(), LIveStockActivity.class);
                    getActivity().startActivity(intent);
                    return DashBoardFragment.getInstance(modules);
                }else if (modules.getModuleKey().equalsIgnoreCase("biz_work_order") || modules.getModuleKey().equalsIgnoreCase("biz_dispatch_details")) {
                    return DealerDocListFragment.getInstance(bundle);
                }else if (modules.getModuleKey().equalsIgnoreCase("biz_pending_order") || modules.getModuleKey().equalsIgnoreCase("biz_outstanding_report")) {
                    return PDFViewerFragment.getInstance(bundle);
                }else if (modules.getModuleKey().equalsIgnoreCase("biz_branding_activity")) {
                    return BrandingActMainFragment.getInstance(bundle);
                }else if (modules.getModuleKey().equalsIgnoreCase("biz_Scheme")) {
                    // Unlike the other branches, the scheme list is created without the bundle, so
                    // it gets no module or parent data.
                    return new SchemeListMainFragment();
                }else if (modules.getModuleKey().equalsIgnoreCase("biz_purchase_request")) {
                    // The three purchase keys all open PurchaseListFragment and differ only in the
                    // userType put in the bundle.
                    bundle.putSerializable("userType", "plumber_fitter");
                    return PurchaseListFragment.getInstance(bundle);
                }else if (modules.getModuleKey().equalsIgnoreCase("sub_dealer_purchase_requests")) {
                    bundle.putSerializable("userType", "sub_dealer");
                    return PurchaseListFragment.getInstance(bundle);
                }else if (modules.getModuleKey().equalsIgnoreCase("biz_Dealer_sub_purchase_entry")) {
                    // For this key the user type depends on the stored sub-dealer flag: sub_dealer
                    // if it is set, dealer otherwise.
                    if(getPreference().isSubDealer()) {
                        bundle.putSerializable("userType", "sub_dealer");
                    }else{
                        bundle.putSerializable("userType", "dealer");
                    }
                    return PurchaseListFragment.getInstance(bundle);
                }
                // Any other key opens the generic record list for that module, under the current
                // contact.
                return RecordListFragment.getInstance(bundle);
        }
    }
}
