/*
 * Covers two screens. The donation form must refuse to submit without a contact phone and then
 * send the donation with its point's id. The study page builds sections from a section list and a
 * topic-news list, linking the two by section id. Each test scripts the LocalServer replies first
 * and then drives the screen.
 */
package com.elledor.module_practice;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elledor.module_practice.PracticeScreens.click;
import static com.elledor.module_practice.PracticeScreens.ok;
import static com.elledor.module_practice.PracticeScreens.open;
import static com.elledor.module_practice.PracticeScreens.tap;
import static com.elledor.module_practice.PracticeScreens.type;
import static com.elledor.module_practice.PracticeScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A donation to a donation point; the study materials page. */
@RunWith(RobolectricTestRunner.class)
public class DonateAndStudyTest {
    /**
     * A fresh server per test.
     */
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void aDonationNeedsAPhoneAndThenReachesTheServer() {
        server.reply("POST", "civilized/don/add", ok("\"\""));
        // The int extra id 2 is the donation point, and it later shows up as addrId=2 in the
        // request body.
        Activity form = open(ARouter.getInstance().build("/practice/practice_donate_detail").withInt("id", 2));
        type(form, R.id.content, "捐赠内容", "Ten coats");
        type(form, R.id.name, "姓名", "Ann Wu");
        tap(form.findViewById(R.id.commit_btn));
        // Content and name are filled but phone is not, so the missing phone is the rule that
        // stops the submit and shows the empty-contact toast.
        assertEquals("联系方式不能为空！", ShadowToast.getTextOfLatestToast());
        // No request is recorded while validation fails.
        assertNull(server.last("civilized/don/add"));

        type(form, R.id.phone, "联系方式", "13800000001");
        tap(form.findViewById(R.id.commit_btn));
        LocalServer.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        String body = server.last("civilized/don/add").body;
        assertTrue(body, body.contains("addrId=2"));
        assertTrue(body, body.contains("phone=13800000001"));
    }

    @Test
    public void studyMaterialsShowTheSectionsOfTheChosenUnions() {
        // Section id 11 is named "Theory". The topic-news entry that follows points at it through
        // "section":"11".
        server.reply("GET", "App_Config/news/subSection", ok("[{\"id\":11,\"name\":\"Theory\"}]"));
        server.reply("GET", "App_Config/app/topicNews", ok("[{\"name\":\"Theory Corner\",\"section\":\"11\",\"topicNews\":[{\"title\":\"Lesson one\"}]}]"));
        Activity study = open(ARouter.getInstance().build("/practice/practice_study").withString("id", "4").withString("title", "Study"));
        LocalServer.waitFor(() -> shows(study, "Theory"));
        // each section is headed with the name of the union it belongs to
        assertTrue(shows(study, "Theory"));
        // The topic entry's own name "Theory Corner" is not shown; the section name from
        // subSection is shown instead.
        assertTrue(!shows(study, "Theory Corner"));
        // The topic-news query carries the section ids from the first reply, here sections=11.
        assertTrue(server.last("App_Config/app/topicNews").query.contains("sections=11"));
    }
}
