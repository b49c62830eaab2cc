/*
 * Robolectric tests drive BaseActivity through its concrete screens and one bare test screen. They
 * check toolbar and drawer setup, drawer and options-menu routing, the developer dialog, sharing,
 * toasts, fragment transactions, transitions and helpers. Every test gets a freshly set-up Home
 * from startHome. Started intents are read back one at a time through next(), and idle() advances
 * the main looper so posted work runs. BaseActivity.header is static, so it outlives each
 * activity, and the first and last tests depend on which screen set it.
 */
package app.podcast.vitanuova;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.podcast.vitanuova.activity.*;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Expected data of the update intent, built from the build's application id so it follows
     * whichever variant is under test.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;

    /** A screen whose layout has neither toolbar nor drawer. */
    public static class BareScreen extends BaseActivity {
        @Override
        protected int layoutResource() {
            return R.layout.dialog;
        }
    }

    private Home home;

    @Before
    public void startHome() {
        // setup() runs the whole start-up sequence through resume, so toolbar, drawer and the
        // static header exist before each test body.
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    private static void idle() {
        // Advancing the main looper by a second runs posted and shortly delayed tasks, such as
        // drawer callbacks and pending fragment commits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent next() {
        // The shadow removes the intent it returns, so successive calls give the next started
        // intent, or null once none is left.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachScreenStartsWithToolbarDrawerAndPackageInfo() {
        for (Class<? extends BaseActivity> screen : List.of(Home.class, Estudios_biblicos_pdf.class,
                Nuestra_historia.class, Social_network.class, Encargados.class)) {
            // Each screen set up here replaces the static header, so the assertSame below checks
            // that the header belongs to the newest activity.
            BaseActivity activity = Robolectric.buildActivity(screen).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            // The toolbar must show the activity title, which means the toolbar was installed as
            // the support action bar.
            assertEquals(activity.getTitle(), toolbar.getTitle());
            // A set home-as-up flag together with a DrawerArrowDrawable icon shows that the drawer
            // toggle is wired to the toolbar.
            assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
            assertSame(activity.findViewById(R.id.developer), BaseActivity.header);
        }
        // The static version, code and package fields must match BuildConfig, and AppName must
        // hold the literal label.
        assertEquals(BuildConfig.VERSION_NAME + " " + BuildConfig.VERSION_CODE + " " + BuildConfig.APPLICATION_ID
                + " Vita Nuova", BaseActivity.VersionName + " "
                + BaseActivity.VersionCode + " " + BaseActivity.PackageName + " " + BaseActivity.AppName);
    }

    @Test
    public void drawerItemsOpenTheirTargetAndCloseTheDrawer() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // A Class expects an explicit intent for that activity, a string expects ACTION_VIEW with
        // that data, and null expects a share chooser.
        Object[][] cases = {{R.id.home, Home.class}, {R.id.estudios_biblicos_pdf, Estudios_biblicos_pdf.class},
                {R.id.about, Nuestra_historia.class}, {R.id.social_network, Social_network.class},
                {R.id.encargados, Encargados.class}, {R.id.ubicacion, "https://goo.gl/maps/CNL2wJvR3W6HoFWx8"},
                {R.id.nav_share, null}, {R.id.update, STORE}};
        for (Object[] c : cases) {
            // Opening without animation makes every case begin with the drawer fully open.
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(nav.getMenu().performIdentifierAction((Integer) c[0], 0));
            idle();
            // Robolectric draws nothing, so the closing slide is finished here.
            drawer.computeScroll();
            // The second idle lets the callbacks that follow the finished slide run before the
            // closed state is asserted.
            idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent intent = next();
            if (c[1] instanceof Class) {
                assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            } else {
                // For nav_share c[1] is null, so the action must be ACTION_CHOOSER and the data
                // null; for update it is ACTION_VIEW with STORE.
                assertEquals(c[1] == null ? Intent.ACTION_CHOOSER : Intent.ACTION_VIEW, intent.getAction());
                assertEquals(c[1], intent.getDataString());
            }
        }
    }

    @Test
    public void optionsMenuItemsShareUpdateAndShowDeveloper() {
        // The four items are the ones clicked below: search_bar, nav_share, update and developer.
        assertEquals(4, ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().size());
        shadowOf(home).clickMenuItem(R.id.search_bar);
        // The search item must start no activity.
        assertNull(next());
        shadowOf(home).clickMenuItem(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        shadowOf(home).clickMenuItem(R.id.update);
        assertEquals(STORE, next().getDataString());
        // No dialog exists yet, so the dialog checked next can only come from the developer item.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(home).clickMenuItem(R.id.developer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void developerDialogFromHeaderShowsVersionAndOkeyCloses() {
        // A click routed from any view other than the developer one must not open the dialog.
        home.onClick(home.findViewById(R.id.toolbar));
        assertNull(ShadowDialog.getLatestDialog());
        // The dialog is reached through the developer view inside the static drawer header.
        BaseActivity.header.findViewById(R.id.developer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Developer version " + BuildConfig.VERSION_NAME, ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText());
        assertTrue(((TextView) dialog.findViewById(R.id.tvDialogContent)).getText().toString()
                .contains("contact@mail.example"));
        TextView okey = dialog.findViewById(R.id.btnDialogConfirm);
        assertEquals("Okey", okey.getText());
        // Pressing Okey must dismiss the dialog.
        okey.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsTextWithSubjectInAChooser() {
        home.share_app();
        Intent chooser = next();
        assertEquals(home.getString(R.string.compartir_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        // The shared text is the download string, a newline, then the site address.
        assertEquals(home.getString(R.string.descargate_app) + "\nhttps://church.example/",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(home.getString(R.string.compartir_vita_nuova), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void toastsReuseOneToastAndHaveTheirDurations() {
        home.showToast("uno");
        home.showToast("dos");
        List<Toast> shown = shadowOf(home.getApplication()).getShownToasts();
        // Both calls return the same Toast, so showToast keeps one instance and only swaps its
        // text.
        assertSame(shown.get(0), shown.get(1));
        assertEquals("dos", ShadowToast.getTextOfLatestToast());
        BaseActivity.toastRapido("corto", home);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        BaseActivity.toastDemoradoo("largo", home);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void fragmentsReplaceOnTheBackStackAndShow() {
        FragmentManager manager = home.getSupportFragmentManager();
        Fragment first = new Fragment(), second = new Fragment();
        home.replaceFragment(first, "first");
        home.replaceFragment(second, "second");
        // Replacing with null must be ignored, which leaves exactly two back-stack entries with
        // second on top.
        home.replaceFragment(null, "none");
        idle();
        assertSame(second, manager.findFragmentById(R.id.content_frame));
        assertEquals(2, manager.getBackStackEntryCount());
        // Back pops the second transaction, which puts first back into content_frame.
        home.onBackPressed();
        idle();
        assertSame(first, manager.findFragmentById(R.id.content_frame));
        // Hiding first synchronously gives showFragment something to reveal, and
        // showFragment(null) must not throw.
        manager.beginTransaction().hide(first).commitNow();
        home.showFragment(null);
        home.showFragment(first);
        idle();
        assertFalse(first.isHidden());
    }

    @Test
    public void transitionsAndHelpers() {
        home.enterFromBottomAnimation();
        // Entering slides in from the bottom over an unmoving screen; exitToBottomAnimation
        // reverses the pair.
        assertEquals(R.anim.activity_open_translate_from_bottom, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_no_animation, shadowOf(home).getPendingTransitionExitAnimationResourceId());
        home.exitToBottomAnimation();
        assertEquals(R.anim.activity_no_animation, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_close_translate_to_bottom, shadowOf(home).getPendingTransitionExitAnimationResourceId());
        BaseActivity.startActivity(home, Encargados.class);
        assertEquals(Encargados.class.getName(), next().getComponent().getClassName());
        // getApplicationName must return the app_name string resource.
        assertEquals(home.getString(R.string.app_name), home.getApplicationName());
    }

    @Test
    public void screenWithoutToolbarOrDrawerStillStarts() {
        // This is Home's header; BareScreen has no drawer, so it must leave the header untouched
        // and get no action bar.
        View header = BaseActivity.header;
        assertNull(Robolectric.buildActivity(BareScreen.class).setup().get().getSupportActionBar());
        assertSame(header, BaseActivity.header);
    }
}
