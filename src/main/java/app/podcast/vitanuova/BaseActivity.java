/*
 * Provides the shared base for the app's screens: each subclass supplies its layout and gets a
 * toolbar, navigation drawer, menu handling, toasts and fragment helpers. onCreate wires these in
 * a fixed order, reading package info, inflating the layout, setting up the toolbar and then the
 * drawer, and finally logging an analytics event. Package details and the drawer header are stored
 * in static fields, so every screen shares them. Drawer and overflow menu selections lead to the
 * same actions: starting other screens, sharing the app, opening the store page or showing the
 * developer dialog.
 */
package app.podcast.vitanuova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.podcast.vitanuova.activity.Encargados;
import app.podcast.vitanuova.activity.Estudios_biblicos_pdf;
import app.podcast.vitanuova.activity.Home;
import app.podcast.vitanuova.activity.Nuestra_historia;
import app.podcast.vitanuova.activity.Social_network;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;

public abstract class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private final String TAG = this.getClass().getName();
    /**
     * Filled by packinfo during each onCreate and shared across all subclasses; header is set by
     * setaDraw from the most recently created screen with a drawer.
     */
    public static String PackageName, AppName, VersionName, VersionCode;
    /**
     * Subclasses return the layout id that onCreate inflates; it must contain the views that
     * setupToolbar and setaref look up for those features to work.
     */
    protected abstract int layoutResource();
    private FragmentManager fragmentManager;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private Toolbar toolbar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final Object mLock = new Object();
    private Toast toast;
    public static View header;
    private NavigationView navigationView;
    private DrawerLayout drawer;


    /**
     * Keeps one Toast per activity and changes its text, so rapid calls update the toast on screen
     * instead of queueing new ones; mLock guards only its first creation.
     */
    public void showToast(String message){
        if (toast == null) {
            synchronized (mLock) {
                if (toast == null) {
                    toast = Toast.makeText(this.getContext(),message, Toast.LENGTH_SHORT);
                }
            }
        }
        toast.setText(message);
        toast.show();
    }


    /**
     * Builds the dialog from R.layout.dialog with VersionName in the title and the cancel button
     * hidden; confirming dismisses it through the AppDialog singleton.
     */
    private void developer(){

        Calendar.getInstance().get(Calendar.YEAR);

        AppDialogConfig config= new AppDialogConfig(this.getContext(), R.layout.dialog);
        config.setConfirm("Okey").setHideCancel(true).setTitle("Developer version "+ VersionName)
                .setContent("© Copyright 2023 All rights reserved Jane Example"
                        + " \n\n If you have any questions, ideas suggestions, please feel free to contact us at:"
                        + " \n\n contact@mail.example"
                )
                .setOnClickConfirm(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppDialog.INSTANCE.dismissDialog();
                    }
                });
        AppDialog.INSTANCE.showDialog(config);

    }

    /**
     * Only the developer id is handled; clicks from any other view do nothing.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.developer:
                developer();
                break;

        }
    }


    /**
     * Either view can be null when the layout lacks it; setaDraw returns early when the drawer is
     * missing.
     */
    public void setaref(){
        navigationView=findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
    }

    protected void enterFromBottomAnimation() {
        overridePendingTransition(R.anim.activity_open_translate_from_bottom, R.anim.activity_no_animation);
    }

    protected void exitToBottomAnimation() {
        overridePendingTransition(R.anim.activity_no_animation, R.anim.activity_close_translate_to_bottom);
    }


    /**
     * Copies the label, package name and version into the static fields; versionCode is turned
     * into a string, so 11 becomes "11".
     */
    private void packinfo(){
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppName = pInfo.applicationInfo.loadLabel(getPackageManager()).toString();
        PackageName = pInfo.packageName;
        VersionCode = String.valueOf(pInfo.versionCode);
        VersionName = pInfo.versionName;
    }


    /**
     * The order matters: packinfo runs first so VersionName is ready, setContentView must come
     * before any findViewById, and setupToolbar must run before setaDraw because the drawer toggle
     * uses the toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        packinfo();
        setContentView(layoutResource());
        setupToolbar();
        setaref();
        setaDraw();
        fragmentManager = getSupportFragmentManager();
        // Get the shared instance of the FirebaseAnalytics SDK.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Create a new Bundle object.
        Bundle params = new Bundle();
        // These fixed parameters are sent with a SELECT_CONTENT event each time any subclass is
        // created.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "jane");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");

        // Send the event.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


    }

    /**
     * Layouts without R.id.toolbar keep the default action bar setup; otherwise the toolbar
     * becomes the action bar with the home/up button shown.
     */
    private void setupToolbar() {
        toolbar =  findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The toggle links the toolbar's navigation icon to the drawer's open and close state, and
     * syncState makes the icon match the drawer's current state.
     */
    private void setaDraw(){
        if(drawer==null){
            return;
        }
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header view of the navigation view.
        header =navigationView.getHeaderView(0);

    }

    public static void toastRapido(String message, Activity activity) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastDemoradoo(String message, Activity activity) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Null fragments are ignored. Adding to the back stack lets Back restore the previous
     * fragment, and commitAllowingStateLoss lets the swap happen even after state is saved, though
     * it is then not restored.
     */
    public final void replaceFragment(Fragment fragment, String fragmentTag) {
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.content_frame, fragment, fragmentTag)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Only unhides a fragment that is already added; a plain commit throws if called after the
     * activity state is saved.
     */
    public final void showFragment(Fragment fragment){
        if (fragment!=null){
            fragmentManager.beginTransaction().show(fragment).commit();
        }

    }

    public static void startActivity(Context context, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }


    /**
     * The shared text is the download message plus a newline and the site address, with the
     * subject and chooser title taken from string resources.
     */
    public void share_app(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String descargateapp=  getString(R.string.descargate_app);
        String subject = getString(R.string.compartir_vita_nuova);
        String web = "\nhttps://church.example/";
        intent.putExtra(Intent.EXTRA_TEXT,descargateapp+web);
        intent.putExtra(Intent.EXTRA_SUBJECT,subject);
        startActivity(Intent.createChooser(intent,getString(R.string.compartir_app)));}

    /**
     * Appends PackageName to the store details address, so app.podcast.vitanuova opens that app's
     * page.
     */
    public void Update_app(){
        String storeLink ="https://play.google.com/store/apps/details?id=" + PackageName;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
    }
    public void search_bar(){
    };
    /**
     * Returning true makes the inflated principal menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater= getMenuInflater();
        inflater.inflate(R.menu.principal, menu);
        menu.findItem(R.id.search_bar);
        return true;
    }


    /**
     * Each id is checked on its own, and the result always comes from super, so these actions run
     * without marking the item as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id =item.getItemId();
        if(id ==R.id.nav_share){
            share_app();
        }
        if(id ==R.id.update){
           Update_app();
        }
        if(id ==R.id.developer){
            developer();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Screen entries start their activities through the application context, while share, location
     * and update open external views.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id =item.getItemId();

        if (id == R.id.estudios_biblicos_pdf){
            startActivity(new Intent(getApplicationContext(), Estudios_biblicos_pdf.class));
        }else if (id == R.id.home) {
            startActivity(new Intent(getApplicationContext(), Home.class));
        } else if (id == R.id.about) {
            startActivity(new Intent(getApplicationContext(), Nuestra_historia.class));

        } else if (id == R.id.nav_share) {
            share_app();
        } else if (id == R.id.ubicacion) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://goo.gl/maps/CNL2wJvR3W6HoFWx8" )));
        }else if (id == R.id.social_network) {
            startActivity(new Intent(getApplicationContext(), Social_network.class));
        }else if (id == R.id.encargados) {
            startActivity(new Intent(getApplicationContext(), Encargados.class));
        } else if (id == R.id.update) {
            Update_app();
        }

        // The drawer is closed from the start edge after every selection, including unmatched ids,
        // and returning true shows the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Resolves the manifest label through its resource id, while AppName comes from loadLabel.
     */
    public String getApplicationName() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return getString(stringId);
    }
    /**
     * Gives showToast and developer the activity itself as their context.
     */
    public Context getContext(){
        return this;
    }


}
