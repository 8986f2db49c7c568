package androidx.appcompat.app;

import android.app.Activity;

/** Stand-in for androidx.appcompat, which is served only as an AAR: a plain Activity. */
public class AppCompatActivity extends Activity {
}
