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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import aw.setar.pay.R;

import b.b.k.n;
import b.m.a.i_2;
import b.m.a.j_2;
import b.m.a.s;

import app.api.callback.MerchantApi;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.dialog.HostedSheetDialog;

import com.google.firebase.messaging.FirebaseMessaging;

public abstract class BaseActivity extends n
{
    
    public final boolean isResumed()
    {
        return resumed;
    }

    public void addFragmentIfResumed(Fragment fragment)
    {
        if(isResumed())
            addFragmentOnce(fragment);
    }

    // Adds the fragment to the back stack unless an entry with its class name can be popped already.
    public final Fragment addFragmentOnce(Fragment fragment)
    {
        String name = fragment.getClass().getName();
        i_2 fragmentManager = l();
        j_2 fragmentManagerImpl = (j_2)fragmentManager;
        fragmentManagerImpl.i();
        if(!fragmentManagerImpl.a(name, -1, 0))
        {
            s fragmentTransaction = new b.m.a.a_2((j_2)fragmentManager);
            fragmentTransaction.a(R.id.baseActivityFrameLayout, fragment, null);
            fragmentTransaction.a(name);
            fragmentTransaction.a();
            fragmentManager.b();
        }
        return fragment;
    }

    // Forces a fixed font scale regardless of the system setting.
    public void applyFontScale(Configuration configuration)
    {
        configuration.fontScale = 0.9F;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ((WindowManager)getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, displayMetrics);
    }

    public Fragment findCurrentFragment()
    {
        currentFragment = l().a(R.id.baseActivityFrameLayout);
        return currentFragment;
    }

    public void finishWithResult(Intent intent)
    {
        setResult(-1, intent);
        finish();
    }

    public void launchActivity(Intent intent)
    {
        startActivity(intent);
    }

    public void launchActivityForResult(Intent intent, Activity activity, int i)
    {
        activity.startActivityForResult(intent, i);
    }

    public final void onFragmentShown()
    {
    }

    public void pushFragment(Fragment fragment)
    {
        if(isResumed())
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
        if(isResumed())
        {
            currentFragment = fragment;
            ((FrameLayout)findViewById(R.id.baseActivityFrameLayout)).removeAllViews();
            s fragmentTransaction = l().a();
            fragmentTransaction.a(R.id.baseActivityFrameLayout, fragment, null, 1);
            fragmentTransaction.a();
            l().b();
            currentFragment.getClass().getSimpleName();
            onFragmentShown();
        }
    }

    public void replaceFragmentWithoutBackStack(Fragment fragment)
    {
        if(isResumed())
        {
            currentFragment = fragment;
            ((FrameLayout)findViewById(R.id.baseActivityFrameLayout)).removeAllViews();
            s fragmentTransaction = l().a();
            fragmentTransaction.a(R.id.baseActivityFrameLayout, fragment, null);
            fragmentTransaction.a();
            currentFragment.getClass().getSimpleName();
            onFragmentShown();
        }
    }

    public void runPendingTransaction(b.m.a.c_2 dialog)
    {
        try
        {
            dialog.a(l(), dialog.G);
        }
        catch(IllegalStateException illegalstateexception) { }
    }

    public void runPendingTransaction(HostedSheetDialog hostedsheetdialog)
    {
        try
        {
            hostedsheetdialog.a(l(), hostedsheetdialog.G);
        }
        catch(IllegalStateException illegalstateexception) { }
    }

    public void setActionBarTitle(String s)
    {
        if(q() != null)
            q().a(s);
    }

    public void setActionBarVisible(Boolean boolean1)
    {
        if(q() != null)
        {
            if(boolean1.booleanValue())
            {
                q().i();
                return;
            } else
            {
                q().e();
                return;
            }
        } else
        {
            return;
        }
    }

    public void setupBackArrow()
    {
        if(q() != null)
        {
            q().c(true);
            q().b(R.drawable.ic_left_arrow_white);
        }
    }

    public void setupToolbar()
    {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        a(toolbar);
        q().c(true);
        q().d(true);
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
        intent.addFlags(0x8000);
        intent.addFlags(0x10000000);
        startActivity(intent);
        activity.finish();
    }

    public void startActivityNewTaskAndFinish(Intent intent, Activity activity)
    {
        intent.addFlags(0x4000000);
        intent.addFlags(0x10000000);
        startActivity(intent);
        activity.finish();
    }

    public void subscribeCommonTopic()
    {
        FirebaseMessaging.b().a("common").a(task -> {
            String s = "msg_subscribed_topic_common";
            if(!task.d())
                s = "msg_subscribe_failed_topic_common";
            Log.d("Kellan", s);
        });
    }

    public void subscribePhoneTopic(final Context context)
    {
        try
        {
            if(PreferenceStore.getInstance(context).getMsisdn().intValue() != 0)
                FirebaseMessaging.b().a((new StringBuilder()).append("a_v1_mdn_").append(Integer.toString(PreferenceStore.getInstance(context).getMsisdn().intValue())).toString()).a(task -> {
                    String s = (new StringBuilder()).append("msg_subscribed ").append(PreferenceStore.getInstance(context).getMsisdn()).toString();
                    if(!task.d())
                        s = (new StringBuilder()).append("msg_subscribe_failed ").append(PreferenceStore.getInstance(context).getMsisdn()).toString();
                    Log.d("Kellan", s);
                });
            return;
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            Log.d("Kellan", "IllegalArgumentException fireBaseScribeToPhoneNumber");
        }
    }

    public void unsubscribePhoneTopic(final Context context)
    {
        if(PreferenceStore.getInstance(context).getMsisdn().intValue() != 0)
            FirebaseMessaging.b().b((new StringBuilder()).append("a_v1_mdn_").append(Integer.toString(PreferenceStore.getInstance(context).getMsisdn().intValue())).toString()).a(task -> {
                String s = (new StringBuilder()).append("msg_Unsubscribed_PhoneNumber ").append(PreferenceStore.getInstance(context).getMsisdn()).toString();
                if(!task.d())
                    s = (new StringBuilder()).append("msg_Unsubscribe_failed_PhoneNumber ").append(PreferenceStore.getInstance(context).getMsisdn()).toString();
                Log.d("Kellan", s);
            });
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        View view = getCurrentFocus();
        boolean flag = super.dispatchTouchEvent(motionevent);
        if(view instanceof EditText)
        {
            View view1 = getCurrentFocus();
            int location[] = new int[2];
            view1.getLocationOnScreen(location);
            float f = motionevent.getRawX() + (float)view1.getLeft() - (float)location[0];
            float f1 = motionevent.getRawY() + (float)view1.getTop() - (float)location[1];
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
        resumed = true;
        Configuration configuration = getResources().getConfiguration();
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
        resumed = false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        resumed = true;
    }
    public Fragment currentFragment;
    public MerchantApi objAccessTokenHelper;
    public Screen screenName;
    public Toolbar toolbar;
    public boolean resumed;

}
