/*
 * Screen that supplies the shared main layout and leaves toolbar, drawer and menus to
 * BaseActivity.
 */
package app.podcast.vitanuova.activity;

import app.podcast.vitanuova.BaseActivity;
import app.podcast.vitanuova.R;

public class Estudios_biblicos_pdf extends BaseActivity {

    @Override
    protected int layoutResource() {
        return R.layout.activity_main;
    }
}
