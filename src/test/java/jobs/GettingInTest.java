package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.changepin.ui.ChooseLanguageFragment;
import app.changepin.ui.LoginFragment;
import aw.setar.pay.R;

import com.lannora.setar.aw.activity.LoginRegisterActivity;
import com.lannora.setar.aw.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J01 start, J02 choose the language before login. */
@RunWith(RobolectricTestRunner.class)
public class GettingInTest extends JobTest {

    static FragmentActivity launch() throws Exception {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        waitFor("the splash to hand over", splash::isFinishing);
        FragmentActivity login = (FragmentActivity) next(splash);
        assertTrue(login instanceof LoginRegisterActivity);
        return login;
    }

    static void chooseLanguage(FragmentActivity activity, int row) {
        View root = shown(activity).getView();
        RecyclerView languages = root.findViewById(R.id.recycler_view);
        row(languages, row).performClick();
        root.findViewById(R.id.chooseLanguageButton).performClick();
    }

    @Test
    public void firstRunAsksForTheLanguageThenTheLoginScreenOpensDirectly() throws Exception {
        FragmentActivity first = launch();
        assertTrue(shown(first) instanceof ChooseLanguageFragment);
        chooseLanguage(first, 0);
        assertTrue(shown(first) instanceof LoginFragment);

        FragmentActivity second = launch();
        assertTrue(shown(second) instanceof LoginFragment);
        assertEquals("Log in with your mobile number", text(shown(second).getView(), R.id.login_input_label));
    }

    @Test
    public void choosingEspanolShowsTheLoginScreenInSpanish() throws Exception {
        FragmentActivity activity = launch();
        chooseLanguage(activity, 1);
        View login = shown(activity).getView();
        assertEquals("Inicie sesión con su número de móvil", text(login, R.id.login_input_label));
        assertEquals("Registrarse", text(login, R.id.registerNewAWUser));
    }
}
