/*
 * Checks MainActivity's bottom tabs and the Me page. The tabs are clicked in the order home,
 * service, me, home. After each click every page fragment must exist exactly once, with only the
 * selected one visible, so returning to home must reuse its fragment rather than add a second. The
 * Me test checks the masked phone and that each menu entry starts its own activity.
 */
package com.example.shanfeng;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.shanfeng.activities.AboutUsActivity;
import com.example.shanfeng.activities.ChargeActivity;
import com.example.shanfeng.activities.DeviceManageActivity;
import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.activities.SetNewPasswordActivity;
import com.example.shanfeng.activities.SettingsActivity;
import com.example.shanfeng.activities.VoltageActivity;
import com.example.shanfeng.fragments.HomeFragment;
import com.example.shanfeng.fragments.MeFragment;
import com.example.shanfeng.fragments.ServiceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainTest extends ScreenTestBase {
    @Test
    public void tabsShowAndHideTheThreePages() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        Class<?>[] pages = {HomeFragment.class, ServiceFragment.class, MeFragment.class};
        int[] tabs = {R.id.tab_home, R.id.tab_service, R.id.tab_me};
        // For shown = 1, only ServiceFragment may be visible, and HomeFragment and MeFragment must
        // both report isHidden as true.
        for (int shown : new int[]{0, 1, 2, 0}) {
            click(main.findViewById(tabs[shown]));
            for (int i = 0; i < pages.length; i++) {
                assertEquals(pages[i].getSimpleName() + " hidden", i != shown, only(fm, pages[i]).isHidden());
            }
        }
    }

    @Test
    public void meShowsMaskedPhoneAndOpensItsScreens() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        // The logged-in phone is shown with its middle four digits masked.
        assertEquals("138****5678", text(main, R.id.tv_person_name));
        int[] entries = {R.id.rb_menu1, R.id.rb_menu2, R.id.rb_menu3, R.id.rb_menu4, R.id.rb_menu5, R.id.tv_person_charge};
        Class<?>[] screens = {DeviceManageActivity.class, VoltageActivity.class, SetNewPasswordActivity.class,
                AboutUsActivity.class, SettingsActivity.class, ChargeActivity.class};
        // Drains what Home started, so each click below is matched to the activity it starts.
        while (nextStarted() != null) {
            // drop whatever Home started
        }
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            // entries[i] and screens[i] are paired by index, so the two arrays must keep the same
            // length and order.
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    /** The one fragment of that class in the activity (each page is added once). */
    private static Fragment only(FragmentManager fm, Class<?> cls) {
        Fragment found = null;
        int count = 0;
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                found = f;
                count++;
            }
        }
        // Fails for zero matches as well as for duplicates.
        assertEquals(cls.getSimpleName() + " count", 1, count);
        return found;
    }
}
