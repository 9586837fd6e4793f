/*
 * Hosts the two tab pages in R.id.content, putting a new fragment there on every show call and
 * starting with the home page.
 */
package com.rallalio.kazakh;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.rallalio.kazakh.ui.home.HomeFragment;
import com.rallalio.kazakh.ui.mine.MineFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        show(null);
    }

    /**
     * Only a view whose id is mineTab picks the account page; null and every other view pick home.
     * Each call builds a new fragment, so a page keeps no state between switches.
     */
    public void show(View tab) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, tab != null && tab.getId() == R.id.mineTab ? new MineFragment() : new HomeFragment()).commit();
    }
}
