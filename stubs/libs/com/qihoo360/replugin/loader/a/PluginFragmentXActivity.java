// Stand-in for RePlugin's PluginFragmentXActivity: with no host around, a plain androidx FragmentActivity.
package com.qihoo360.replugin.loader.a;

import androidx.fragment.app.FragmentActivity;

public class PluginFragmentXActivity extends FragmentActivity {
}
