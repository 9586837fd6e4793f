package com.rallalio.kazakh;

import android.app.Activity;

// The VIP centre, titled in the manifest. Paying goes through a billing service, not rebuilt here.
public class VipCenterActivity extends Activity {
}
