/*
 * Base for the app's screens: it hosts fragments in one frame layout, forces a fixed font scale,
 * wires the toolbar and back arrow, hides the keyboard on outside taps and manages push topic
 * subscriptions. addFragmentIfResumed, pushFragment and the replace methods first check the
 * resumed flag, which is set in onCreate, onStart and onResume and cleared in onSaveInstanceState,
 * so they commit no transactions once state is saved. currentFragment records the fragment last
 * shown by the push and replace methods, and each of them ends with onFragmentShown to rebuild the
 * options menu. Dialogs go through runPendingTransaction, which drops the IllegalStateException
 * the fragment manager can raise.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import aw.setar.pay.R;

import app.api.callback.MerchantApi;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.dialog.HostedSheetDialog;

import com.google.firebase.messaging.FirebaseMessaging;

public abstract class BaseActivity extends AppCompatActivity
{
    
    // (Activity's own isResumed() is final: this flag, set from onCreate until the state is saved, has its own name.)
    public final boolean isScreenResumed()
    {
        return resumed;
    }

    /**
     * When state has been saved the fragment is silently dropped; unlike pushFragment, this leaves
     * currentFragment and the menu unchanged.
     */
    public void addFragmentIfResumed(Fragment fragment)
    {
        if(isScreenResumed())
            addFragmentOnce(fragment);
    }

    // Adds the fragment to the back stack unless an entry with its class name can be popped already.
    public final Fragment addFragmentOnce(Fragment fragment)
    {
        // The class name doubles as the back stack entry name. popBackStackImmediate with flag 0
        // pops the entries above an existing entry of that name and returns true, so a second
        // fragment of the same class brings back the earlier one instead of being added. The
        // argument is returned in both cases.
        String name = fragment.getClass().getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentManager fragmentManagerImpl = fragmentManager;
        if(!fragmentManagerImpl.popBackStackImmediate(name, 0))
        {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.baseActivityFrameLayout, fragment, null);
            fragmentTransaction.addToBackStack(name);
            fragmentTransaction.commit();
            // Runs the commit now, so the fragment is attached when this method returns.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    // Forces a fixed font scale regardless of the system setting.
    public void applyFontScale(Configuration configuration)
    {
        // 0.9 shrinks text to 90% of normal. scaledDensity is rebuilt from it because sp text is
        // sized by scaledDensity: a density of 3.0 gives 2.7.
        configuration.fontScale = 0.9F;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ((WindowManager)getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, displayMetrics);
    }

    public Fragment findCurrentFragment()
    {
        // Reads the fragment that is actually in the container, so currentFragment is correct
        // again after back stack pops that bypass pushFragment.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.baseActivityFrameLayout);
        return currentFragment;
    }

    public void finishWithResult(Intent intent)
    {
        // -1 is RESULT_OK; the intent is the data the caller receives in onActivityResult.
        setResult(-1, intent);
        finish();
    }

    public void launchActivity(Intent intent)
    {
        startActivity(intent);
    }

    public void launchActivityForResult(Intent intent, Activity activity, int i)
    {
        // The request starts from the given activity, so that activity, not this one, receives the
        // result under request code i.
        activity.startActivityForResult(intent, i);
    }

    public final void onFragmentShown()
    {
        // Called after each push or replace so the options menu is rebuilt for the fragment now on
        // top.
        invalidateOptionsMenu();
    }

    public void pushFragment(Fragment fragment)
    {
        // currentFragment is set to the argument even when addFragmentOnce went back to an
        // existing entry of the same class.
        if(isScreenResumed())
        {
            Log.d("Kellan", "addToBackStackFragment called");
            addFragmentOnce(fragment);
            currentFragment = fragment;
            currentFragment.getClass().getSimpleName();
            onFragmentShown();
        } else
        {
            Log.d("Kellan", "addToBackStackFragment not called");
        }
    }

    public void readScreenNameExtra()
    {
        // A missing intent, missing extras or a missing ScreenName key falls back to Screen.NOON.
        // The stored value is cast to Screen, so the extra must hold a Screen.
        if(getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("ScreenName")) {
            screenName = Screen.NOON;
            Intent intent = new Intent();
            intent.putExtra("errorMessage", "Key Missing");
        } else {
            screenName = (Screen)getIntent().getExtras().get("ScreenName");
        }

    }

    public void replaceFragment(Fragment fragment)
    {
        // Clears the container's views and adds the fragment with no back stack entry. Fragments
        // already added stay in the manager; only their views are removed.
        if(isScreenResumed())
        {
            currentFragment = fragment;
            ((FrameLayout)findViewById(R.id.baseActivityFrameLayout)).removeAllViews();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.baseActivityFrameLayout, fragment, null);
            fragmentTransaction.commit();
            // Runs the commit at once, so the fragment is attached before the menu is rebuilt.
            getSupportFragmentManager().executePendingTransactions();
            currentFragment.getClass().getSimpleName();
            onFragmentShown();
        }
    }

    public void replaceFragmentWithoutBackStack(Fragment fragment)
    {
        // Same as replaceFragment, except that the commit is left to run on a later main-thread
        // pass.
        if(isScreenResumed())
        {
            currentFragment = fragment;
            ((FrameLayout)findViewById(R.id.baseActivityFrameLayout)).removeAllViews();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.baseActivityFrameLayout, fragment, null);
            fragmentTransaction.commit();
            currentFragment.getClass().getSimpleName();
            onFragmentShown();
        }
    }

    public void runPendingTransaction(DialogFragment dialog)
    {
        try
        {
            // show commits a transaction, which throws IllegalStateException after
            // onSaveInstanceState. The exception is swallowed, so the dialog is just not shown.
            dialog.show(getSupportFragmentManager(), dialog.getTag());
        }
        catch(IllegalStateException illegalstateexception) { }
    }

    public void runPendingTransaction(HostedSheetDialog hostedsheetdialog)
    {
        try
        {
            // Same guard for the hosted sheet dialog type.
            hostedsheetdialog.show(getSupportFragmentManager(), hostedsheetdialog.getTag());
        }
        catch(IllegalStateException illegalstateexception) { }
    }

    // The activities call these names for runPendingTransaction.
    public void showDialog(DialogFragment dialog)
    {
        runPendingTransaction(dialog);
    }

    public void showDialogFragment(DialogFragment dialog)
    {
        runPendingTransaction(dialog);
    }

    // The activities call these names for setActionBarVisible and pushFragment.
    public void showToolbar(Boolean visible)
    {
        setActionBarVisible(visible);
    }

    public void showFragment(Fragment fragment)
    {
        pushFragment(fragment);
    }

    // The activities call this name for replaceFragmentWithoutBackStack.
    public void pushFragmentWithoutBackStack(Fragment fragment)
    {
        replaceFragmentWithoutBackStack(fragment);
    }

    // The action-bar helper the activities reach for the back arrow, the title and the cart icon.
    public FragmentHelper getFragmentHelper()
    {
        // A new helper wrapping this activity is built on each call; nothing is cached.
        return new FragmentHelper(this);
    }

    public void setActionBarTitle(String s)
    {
        // This and the other action bar methods do nothing while no support action bar is
        // installed.
        if(getSupportActionBar() != null)
            getSupportActionBar().setTitle(s);
    }

    public void setActionBarVisible(Boolean boolean1)
    {
        if(getSupportActionBar() != null)
        {
            // The argument must be non-null because it is unboxed.
            if(boolean1.booleanValue())
            {
                getSupportActionBar().show();
                return;
            } else
            {
                getSupportActionBar().hide();
                return;
            }
        } else
        {
            return;
        }
    }

    public void setupBackArrow()
    {
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_arrow_white);
        }
    }

    public void setupToolbar()
    {
        // R.id.toolbar must be in the current layout, so call this after setContentView. The
        // action bar is used unchecked below because setSupportActionBar has just installed it.
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon acts like the back button, which pops back stack fragments before
        // finishing the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }

    public void startActivityClearingTask(Intent intent, Activity activity)
    {
        // 0x8000 is FLAG_ACTIVITY_CLEAR_TASK and 0x10000000 is FLAG_ACTIVITY_NEW_TASK: the target
        // starts in a fresh task and the old task's activities are removed. The passed activity is
        // also finished.
        intent.addFlags(0x8000);
        intent.addFlags(0x10000000);
        startActivity(intent);
        activity.finish();
    }

    public void startActivityNewTaskAndFinish(Intent intent, Activity activity)
    {
        // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP: if the target already runs in the task, the
        // activities above it are closed. NEW_TASK is added as in startActivityClearingTask.
        intent.addFlags(0x4000000);
        intent.addFlags(0x10000000);
        startActivity(intent);
        activity.finish();
    }

    public void subscribeCommonTopic()
    {
        // The subscription completes asynchronously; the listener only logs whether it succeeded
        // and does not retry.
        FirebaseMessaging.getInstance().subscribeToTopic("common").addOnCompleteListener(task -> {
            String s = "msg_subscribed_topic_common";
            if(!task.isSuccessful())
                s = "msg_subscribe_failed_topic_common";
            Log.d("Kellan", s);
        });
    }

    public void subscribePhoneTopic(final Context context)
    {
        try
        {
            // A stored number of 0 means no number, so no topic is subscribed. The topic is the
            // prefix plus the decimal number, so 1234 gives a_v1_mdn_1234. getMsisdn must return
            // non-null because it is unboxed.
            if(PreferenceStore.getInstance(context).getMsisdn().intValue() != 0)
                FirebaseMessaging.getInstance().subscribeToTopic((new StringBuilder()).append("a_v1_mdn_").append(Integer.toString(PreferenceStore.getInstance(context).getMsisdn().intValue())).toString()).addOnCompleteListener(task -> {
                    String s = (new StringBuilder()).append("msg_subscribed ").append(PreferenceStore.getInstance(context).getMsisdn()).toString();
                    if(!task.isSuccessful())
                        s = (new StringBuilder()).append("msg_subscribe_failed ").append(PreferenceStore.getInstance(context).getMsisdn()).toString();
                    Log.d("Kellan", s);
                });
            return;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            // An IllegalArgumentException from the subscription call is logged and ignored.
            Log.d("Kellan", "IllegalArgumentException fireBaseScribeToPhoneNumber");
        }
    }

    public void unsubscribePhoneTopic(final Context context)
    {
        // Builds the same topic name as subscribePhoneTopic, so it must run while the same number
        // is still stored.
        if(PreferenceStore.getInstance(context).getMsisdn().intValue() != 0)
            FirebaseMessaging.getInstance().unsubscribeFromTopic((new StringBuilder()).append("a_v1_mdn_").append(Integer.toString(PreferenceStore.getInstance(context).getMsisdn().intValue())).toString()).addOnCompleteListener(task -> {
                String s = (new StringBuilder()).append("msg_Unsubscribed_PhoneNumber ").append(PreferenceStore.getInstance(context).getMsisdn()).toString();
                if(!task.isSuccessful())
                    s = (new StringBuilder()).append("msg_Unsubscribe_failed_PhoneNumber ").append(PreferenceStore.getInstance(context).getMsisdn()).toString();
                Log.d("Kellan", s);
            });
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        // Focus is captured before dispatch because the touch may move it. The bounds check runs
        // only if an EditText had focus beforehand, and it tests the view focused after dispatch.
        View view = getCurrentFocus();
        boolean flag = super.dispatchTouchEvent(motionevent);
        if(view instanceof EditText)
        {
            View view1 = getCurrentFocus();
            int location[] = new int[2];
            view1.getLocationOnScreen(location);
            // Converts raw screen coordinates to the view's parent coordinates. With the view's
            // left at 20, its screen x at 50 and a raw x of 100, the result is 100 + 20 - 50 = 70,
            // which is then compared with left and right.
            float f = motionevent.getRawX() + (float)view1.getLeft() - (float)location[0];
            float f1 = motionevent.getRawY() + (float)view1.getTop() - (float)location[1];
            // Action 1 is ACTION_UP, so the keyboard hides when a tap ends outside the field, not
            // on down or move events.
            if(motionevent.getAction() == 1 && (f < (float)view1.getLeft() || f >= (float)view1.getRight() || f1 < (float)view1.getTop() || f1 > (float)view1.getBottom()))
            {
                InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
                inputmethodmanager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return flag;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Setting the flag here lets fragments be shown from onCreate onward.
        resumed = true;
        Configuration configuration = getResources().getConfiguration();
        // Runs inside each subclass's super.onCreate, so the scale is set before views the
        // subclass inflates after that call.
        applyFontScale(configuration);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Once state is saved, fragment commits would throw IllegalStateException, so every gated
        // method stops acting until onStart or onResume sets the flag again.
        resumed = false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        resumed = true;
    }
    /**
     * Last fragment passed to push or replace, or read by findCurrentFragment; other classes, such
     * as the bank refresh listener, read it directly.
     */
    public Fragment currentFragment;
    public MerchantApi sessionHelper;
    /**
     * Set by readScreenNameExtra; the response callbacks pass it to AppUtils.showActionDialog.
     */
    public Screen screenName;
    public Toolbar toolbar;
    public boolean resumed;
    // Set by the activities that track whether they are on screen (as resumed is here).
    public boolean activeScreen;

}
