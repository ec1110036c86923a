/*
 * Adds or replaces fragments in an activity's container with fade animations, and pushes each one
 * onto the back stack under the fragment's simple class name. Before each transaction, a
 * back-stack listener is registered once per FragmentManager. When the stack changes, that
 * listener compares the top entry's name with a static last-seen name. It calls onResume on the
 * main container's current fragment only when that name has changed. The lookup helpers return
 * null for a null activity.
 */
package com.calvarix.lubiportal.utility;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvarix.lubiportal.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class FragmentUtil {
    /**
     * Name of the last back-stack top recorded by isValidTop. It starts empty and, being static,
     * is shared by every activity.
     */
    private static String topFrg = "";
    /**
     * Keys are held weakly, so an entry disappears once its FragmentManager is collected. The
     * listener is also held weakly, so registerListener treats a cleared reference as not
     * registered.
     */
    private static final Map<FragmentManager, WeakReference<FragmentManager.OnBackStackChangedListener>> stackListeners = new WeakHashMap<>();

    private static void registerListener(AppCompatActivity myActivity) {
        FragmentManager fm = myActivity.getSupportFragmentManager();
        WeakReference<FragmentManager.OnBackStackChangedListener> ref = stackListeners.get(fm);
        // Registers only when no live listener is known for this manager, so repeated add or
        // replace calls do not stack duplicate listeners that would each call onResume.
        if (ref == null || ref.get() == null) {
            FragmentManager.OnBackStackChangedListener listener = getStackChangedListener(myActivity);
            fm.addOnBackStackChangedListener(listener);
            stackListeners.put(fm, new WeakReference<>(listener));
        }
    }

    /**
     * The back-stack entry name and the tag are both the simple class name, which isValidTop later
     * compares, so two fragments of the same class share one name.
     */
    public static void addFrg(AppCompatActivity myActivity, int containerId, Fragment frg) {
        registerListener(myActivity);
        String frgName = frg.getClass().getSimpleName();
        myActivity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out)
                .add(containerId, frg, frgName).addToBackStack(frgName).commit();
    }


    public static void addFragment(AppCompatActivity mActivity, Fragment frg, String frgTag){
        addFrg(mActivity, R.id.main_act_fragment_container, frg);
    }


    private static FragmentManager.OnBackStackChangedListener getStackChangedListener(final AppCompatActivity mActivity) {
        return new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                // The fragment is fetched before isValidTop, which both checks and records the new
                // top. Pushing A calls onResume on A (top "A" differs from ""), pushing B calls it
                // on B, and popping back to A calls it on A again; pushing a second A on top of A
                // calls nothing.
                Fragment fragment = getCurrentFragment(mActivity);
                if (isValidTop(mActivity)) {
                    fragment.onResume();
                }
            }
        };
    }

    public static Fragment getCurrentFragment(AppCompatActivity myActivity){
        if(myActivity == null){
            return null;
        }
        return myActivity.getSupportFragmentManager().findFragmentById(R.id.main_act_fragment_container);
    }

    public static Fragment getFragmentById(AppCompatActivity myActivity, int resId){
        if(myActivity == null){
            return null;
        }
        return myActivity.getSupportFragmentManager().findFragmentById(resId);
    }

    public static Fragment getFragmentByTag(AppCompatActivity myActivity, String resTag){
        if(myActivity == null){
            return null;
        }
        return myActivity.getSupportFragmentManager().findFragmentByTag(resTag);
    }

    /**
     * Same lookup as the single-argument getCurrentFragment, but for any container id.
     */
    public static Fragment getCurrentFragment(AppCompatActivity myActivity, int containerId){
        if(myActivity == null){
            return null;
        }
        return myActivity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * Not a pure check: when the top entry's name differs from topFrg it stores that name, so a
     * second call on an unchanged stack returns false. An empty stack returns false and leaves
     * topFrg untouched.
     */
    public static boolean isValidTop(AppCompatActivity myActivity){
        FragmentManager fm = myActivity.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        boolean isValid = false;
        if (count > 0){
            String frgName = fm.getBackStackEntryAt(count-1).getName();
            isValid = !topFrg.equals(frgName);
            if(isValid){
                topFrg = frgName;
                BaseUtils.showLog("rv911 - Top Frg: " + frgName);
            }
        }
        return isValid;
    }

    public static void replaceFrg(AppCompatActivity myActivity, int containerId, Fragment frg) {
        registerListener(myActivity);
        String frgName = frg.getClass().getSimpleName();
        myActivity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out)
                .replace(containerId, frg, frgName).addToBackStack(frgName).commit();
    }

    /**
     * Identity comparison: the transaction is skipped only when this exact instance already sits
     * in the main container, so it is not replaced by itself and pushed twice.
     */
    public static void replaceFragment(final AppCompatActivity mActivity, Fragment frg) {
        Fragment mFrg = getCurrentFragment(mActivity, R.id.main_act_fragment_container);
        if (mFrg != frg) {
            replaceFrg(mActivity, R.id.main_act_fragment_container, frg);
        }
    }
}
