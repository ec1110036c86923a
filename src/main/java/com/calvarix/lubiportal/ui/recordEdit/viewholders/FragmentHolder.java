/*
 * Hosts a fragment inside a list row's container and attaches it one second after each bind. Each
 * attach removes any fragment already in the container and moves the container to a fresh view id.
 * It then puts in the field's fragment, or, if an old fragment was found, a new instance restored
 * from the old one's saved state. Exceptions during the attach are only logged.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEditData;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFragment;

public class FragmentHolder extends BaseViewHolder<ModelEditData> {

    @BindView(R.id.linear_container)
    LinearLayout container;
    private AppCompatActivity activity;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that built the
     * holder.
     */
    private Handler handler;

    public FragmentHolder(View itemView) {
        super(itemView);
        activity = (AppCompatActivity) itemView.getContext();
        handler = new Handler();
    }

    public void bindView(ModelFragment field) {
        // Dropping pending posts means a quick rebind replaces the earlier scheduled attach
        // instead of adding another one. Only the latest field gets attached.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            try {
                final int cId = container.getId();
                // Looked up by the container's current id, which is the id set by the previous
                // attach, or the layout's id on the first one.
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(cId);
                if (fragment != null) {
                    activity
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commit();
                }
                // The container takes a new id before the replace, so the fragment attaches under
                // that id. The id is a freshly generated view id.
                final int uId = getUniqueId();
                container.setId(uId);

                activity
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .replace(container.getId(), fragment == null ? field.getFragment() : recreateFragment(field, fragment))
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }

    private int getUniqueId() {
        return ViewCompat.generateViewId();
    }

    private Fragment recreateFragment(ModelFragment field, Fragment oldInstance) {
        // Saves the old fragment's state, builds a new object of the same class through its
        // no-argument constructor and seeds it with that state. The new instance is stored in the
        // field so later binds use it. A constructor failure becomes a RuntimeException naming the
        // class, which the posted task's catch logs.
        try {
            Fragment.SavedState savedState = activity.getSupportFragmentManager().saveFragmentInstanceState(oldInstance);
            Fragment newInstance = oldInstance.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);
            field.setFragment(newInstance);
            return newInstance;
        } catch (Exception e) {
            throw new RuntimeException("Cannot reinstantiate fragment " + oldInstance.getClass().getName(), e);
        }
    }
}
