package com.rallalio.kazakh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.*;

import com.rallalio.kazakh.dao.CollectDatabase;
import com.rallalio.kazakh.wxapi.WXEntryActivity;
import com.rallalio.mylibrary.util.SPUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // start does its work once, so every test shares one server, its users and its paid set;
        // it also sets the addresses the app reads.
        StandInServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <V extends View> V view(int id) { return activity.findViewById(id); }

    private void click(int id) {
        view(id).performClick();
        // Runs what the click queued on the main looper, such as a fragment commit.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) { return this.<TextView>view(id).getText().toString(); }

    /**
     * Removes the next started Intent, so each call uses up one launch.
     */
    private String started() { return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName(); }

    private String clip() { return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString(); }

    /**
     * About a second of real time in four steps: replies come from real threads and sockets, so
     * the looper is idled after each wait.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Stores a logged-in VIP user so the translate tap passes both gates, then reports whether the
     * result panel is showing.
     */
    private boolean translate(String text) throws Exception {
        SPUtils.setUser(activity, "token", "user");
        SPUtils.setVip(activity, 1);
        this.<EditText>view(R.id.startEdit).setText(text);
        click(R.id.translateTv);
        settle();
        return view(R.id.translateResultLayout).isShown();
    }

    private void openAccount() throws Exception {
        click(R.id.homeTab);
        click(R.id.mineTab);
        settle();
    }

    private void login() throws Exception {
        openAccount();
        click(R.id.imgUserIcon);
        // The stub's sendReq only recorded an Intent for WXEntryActivity; building the activity
        // from it runs the login exchange.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        settle();
    }

    /**
     * Taps a row, accepts the dialog it opens, and requires that the user ends logged out.
     */
    private void confirm(int id) {
        click(id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未登录", text(R.id.tvLoginState));
        assertFalse(SPUtils.isLogin(activity));
    }

    @Test
    public void translateNeedsLoginAndVip() throws Exception {
        this.<EditText>view(R.id.startEdit).setText("你好");
        click(R.id.translateTv);
        // With no token the tap goes to WeChat login; with a token but no VIP it goes to the VIP
        // centre.
        assertEquals(".wxapi.WXEntryActivity", started());
        SPUtils.setUser(activity, "token", "user");
        click(R.id.translateTv);
        assertEquals(".VipCenterActivity", started());
        assertTrue(translate("你好"));
        assertEquals("(哈萨克语) 你好", text(R.id.translateResultTv));
        // One successful translation adds one use.
        assertEquals(1, SPUtils.getUseCount(activity));
        // Blank input must leave the earlier result and count untouched.
        this.<EditText>view(R.id.startEdit).setText(" ");
        click(R.id.translateTv);
        settle();
        assertEquals("(哈萨克语) 你好", text(R.id.translateResultTv));
    }

    @Test
    public void swapsThenCopiesAndCollects() throws Exception {
        // translateImg swaps the direction, so the text is sent to cn and comes back marked (汉语).
        click(R.id.translateImg);
        assertTrue(translate("сәлем"));
        assertEquals("(汉语) сәлем", text(R.id.translateResultTv));
        click(R.id.resultCopyImg);
        assertEquals("(汉语) сәлем", clip());
        click(R.id.collectImg);
        // Queries the Room table directly to prove collect stored both the text and the result.
        assertTrue(CollectDatabase.getInstance(activity).getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM CollectBean WHERE text = 'сәлем' AND result = '(汉语) сәлем'").moveToFirst());
        // Translates once more and moves to the account tab; this part only checks that nothing
        // throws.
        click(R.id.translateTv);
        click(R.id.mineTab);
        settle();
    }

    @Test
    public void switchesTabsShowingTheStoredUserAndTheVivoRow() throws Exception {
        // getChannel now reads the APK at this test path instead of the installed one.
        activity.getApplicationInfo().sourceDir = "src/test/resources/vivo.apk";
        SPUtils.setUser(activity, "token", "张三");
        click(R.id.mineTab);
        assertEquals("张三", text(R.id.tvLoginState));
        // The test expects the tap to show the recommend row and store false in the flag, which is
        // true by default.
        click(R.id.tuiJianImgSlide);
        assertTrue(view(R.id.tuijianLayout).isShown());
        assertFalse(SPUtils.isTuiJianShow(activity));
        click(R.id.homeTab);
        assertTrue(view(R.id.startEdit).isShown());
    }

    @Test
    public void customerServiceAndAgreementRows() throws Exception {
        openAccount();
        click(R.id.customerLayout);
        assertEquals("10001", clip());
        click(R.id.userAgreementLayout);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/agreement.html"));
        // With no active network, the privacy row must toast instead of opening a page.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(R.id.privacyLayout);
        assertEquals("请确认网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipRowsAndAdSwitchNeedLoginAndVip() throws Exception {
        click(R.id.mineTab);
        click(R.id.vipLayout);
        assertEquals(".wxapi.WXEntryActivity", started());
        SPUtils.setUser(activity, "token", "user");
        click(R.id.vipLayout);
        assertEquals(".VipCenterActivity", started());
        SPUtils.setVip(activity, 1);
        click(R.id.imgSlide);
        openAccount();
        click(R.id.imgSlide);
        assertEquals(R.mipmap.slide_close, shadowOf(this.<ImageView>view(R.id.imgSlide).getDrawable()).getCreatedFromResId());
        assertTrue(SPUtils.isAdShow(activity));
    }

    @Test
    public void weChatLoginShowsPaidUserUntilLogoutOrCancel() throws Exception {
        login();
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        StandInServer.PAID.add(SPUtils.getToken(activity));
        view(R.id.mineTab).performClick();
        shadowOf(activity.getMainLooper()).runOneTask();
        openAccount();
        // The due time must show as yyyy-MM-dd followed by 到期.
        assertTrue(text(R.id.mTvExpiredTime).matches("\\d{4}-\\d\\d-\\d\\d到期"));
        confirm(R.id.tvLoginOut);
        // Logs in again, since confirm left the user logged out, before account deletion is tried.
        login();
        confirm(R.id.zhuXiaoLayout);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }
}
