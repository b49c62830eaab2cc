/*
 * Screen that supplies the shared main layout and leaves toolbar, drawer and menus to
 * BaseActivity.
 */
package app.podcast.vitanuova.activity;

import app.podcast.vitanuova.BaseActivity;
import app.podcast.vitanuova.R;

public class Nuestra_historia extends BaseActivity {

    @Override
    protected int layoutResource() {
        return R.layout.activity_main;
    }
}
