package com.taltara.icddrb.janao;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends JanaoTest {

    @Test
    public void doctorLogsInToHome() {
        HomeActivity home = (HomeActivity) login("01710000001", "1111");
        waitFor("user", () -> HomeActivity.currentUser != null);
        assertEquals("K. Rahman", home.userNameText.getText().toString());
        TextView name = home.navView.getHeaderView(0).findViewById(R.id.nameText);
        assertEquals("Dr. Karim Rahman", name.getText().toString());
    }

    @Test
    public void dotsUserLogsInToDots() {
        DotsActivity dots = (DotsActivity) login("01710000003", "3333");
        waitFor("user", () -> DotsActivity.session != null);
        assertEquals("H. Ullah", dots.userNameText.getText().toString());
    }
}
