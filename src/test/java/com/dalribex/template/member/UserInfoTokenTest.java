/*
 * Checks the identity-verification screen in two ways. First it loads a saved record into a form
 * whose button and editability depend on the account's identityApprove status. Then it submits the
 * form, which is refused until each field and photo is given in a fixed order. openLoaded opens
 * the screen and waits for the loading dialog to close before any view is read. After local checks
 * pass, the server decides: a bad number sets status "2", and a good one sets status "1", stores
 * the name and keeps the uploaded card image.
 */
package com.dalribex.template.member;

import com.dalribex.template.ui.activity.UserInfoTokenActivity;
import com.dalribex.template.widget.TipDialog;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserInfoTokenTest extends MemberHarness {

    private UserInfoTokenActivity openLoaded() {
        UserInfoTokenActivity a = open(UserInfoTokenActivity.class);
        // The loading dialog closes when the record's reply arrives; reading views before then
        // would only see the empty form.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    @Test
    public void theRecordLoadsInTheFormItsStatusGives() {
        State.Account acc = signIn("13900139000");
        acc.name = "张三";
        acc.idCardNo = "110105199003071239";
        String[] buttons = {"提交认证", "已认证", "重新认证", "认证中"};
        for (int status = 0; status < 4; status++) {
            acc.identityApprove = String.valueOf(status);
            UserInfoTokenActivity a = openLoaded();
            // Statuses 0 and 2 give an empty, editable form; statuses 1 and 3 show the saved
            // record read-only.
            boolean editable = status == 0 || status == 2;
            assertEquals(buttons[status], text(a, R.id.tv_comit));
            assertEquals(editable, a.findViewById(R.id.et_user_name).isFocusable());
            assertEquals(editable, a.findViewById(R.id.rl_up_user_car_img).isClickable());
            assertEquals(editable ? "" : "张三", text(a, R.id.et_user_name));
            // The 18-character number keeps its first 3 and last 4 characters, and the 11 between
            // become asterisks.
            assertEquals(editable ? "" : "110***********1239", text(a, R.id.et_user_num));
            if (!editable) {
                // In the read-only states the button sends nothing, so the status stays as it was.
                click(a, R.id.tv_comit);
                assertEquals(String.valueOf(status), acc.identityApprove);
            }
        }
    }

    @Test
    public void submitsTheRecordOnceEveryFieldAndPhotoIsGiven() throws Exception {
        State.Account acc = signIn("13900139001");
        UserInfoTokenActivity a = openLoaded();
        // Each step fills one more field, and each refusal matches its step: the 14-digit number
        // is rejected for its format, and valid fields move on to the first photo.
        String[][] steps = {{"", ""}, {"李四", ""}, {"李四", "11010519900307"}, {"李四", "110105199003071239"}};
        String[] refusals = {"请输入真实姓名", "请输入身份证号码", "请输入正确的身份证号码", "请选择驾驶证图片"};
        for (int i = 0; i < steps.length; i++) {
            type(a, R.id.et_user_name, steps[i][0]);
            type(a, R.id.et_user_num, steps[i][1]);
            click(a, R.id.tv_comit);
            assertEquals(refusals[i], toast());
        }
        click(a, R.id.rl_up_user_car_img);
        givePhoto(a, 0);
        click(a, R.id.tv_comit);
        assertEquals("请选择手持身份证图片", toast());
        click(a, R.id.rl_up_user_token_img);
        givePhoto(a, 1);
        click(a, R.id.tv_comit);
        assertEquals("请选择身份证图片", toast());
        click(a, R.id.rl_up_user_img);
        givePhoto(a, 1);
        // Once the photo is given, the placeholder text over it is hidden.
        assertFalse(a.findViewById(R.id.tv_up_user_img).isShown());

        // This number differs from the accepted one only in its last digit; the server refuses it
        // and sets status "2".
        type(a, R.id.et_user_num, "110105199003071230");
        click(a, R.id.tv_comit);
        waitUntil(() -> "身份证号码有误，认证未通过".equals(toast()));
        assertEquals("2", acc.identityApprove);

        type(a, R.id.et_user_num, "110105199003071239");
        click(a, R.id.tv_comit);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals("提交成功嘞，\n一个小时内认证噢。", text(ShadowDialog.getLatestDialog(), R.id.base_tip_message));
        assertEquals("1", acc.identityApprove);
        assertEquals("李四", acc.name);
        // The card image URL is a key into the server's stored files, so the upload reached the
        // server.
        assertTrue(state().files.containsKey(acc.identityCardUrl));
        tapDialog(R.id.base_tip_cancel);
        assertTrue(a.isFinishing());
    }
}
