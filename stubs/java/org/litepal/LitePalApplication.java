// Stand-in for the database library's application base (org.litepal.LitePalApplication); no
// database is used, so it adds nothing to Application.
package org.litepal;

import android.app.Application;

/**
 * Unlike LitePal's own class, no static application context is recorded here.
 */
public class LitePalApplication extends Application {
}
