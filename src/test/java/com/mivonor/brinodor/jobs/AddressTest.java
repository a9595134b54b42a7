/*
 * Robolectric tests of the address list and address detail screens, used both from checkout and
 * from the account side. Each test edits the form, picks a region step by step in
 * AddressChooseDialog and saves. Results are handed back with returnResult, and every save is then
 * checked against what the server's address.list returns.
 */
package com.mivonor.brinodor.jobs;

import android.view.View;

import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.AppRouter;
import com.brinodor.order.activity.SettlementActivity;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.AddressDetailActivity;
import com.mivonor.brinodor.activity.AddressListActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import static com.mivonor.brinodor.jobs.SettlementTest.openFromDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: the address list and detail host screens, with the region chosen in AddressChooseDialog. */
public class AddressTest extends AppTestBase {

    /**
     * Reads the saved addresses straight from the server, blocking on the first result, so the
     * checks do not depend on what any screen shows.
     */
    private static ArrayList<AddressPOJO> serverAddresses() {
        return ApiClient.getService().listAddresses(ApiClient.buildRequest("address.list", new HashMap<String, Object>(), null))
                .toBlocking().first().getData();
    }

    @Test
    public void addAddressAndChooseItAtCheckout() throws Exception {
        signIn();
        // Starts from a settlement screen so the address list is opened in its pick mode.
        SettlementActivity settlement = openFromDetail(7, 701, 1, 2);
        click(root(settlement), com.brinodor.order.R.id.settlement_receiver_info);
        AddressListActivity list = (AddressListActivity) openNext(settlement);
        // 张三 is the one address the signed-in user starts with.
        assertNotNull(viewWithText(root(list), "张三"));

        click(root(list), R.id.address_list_create);
        AddressDetailActivity detail = (AddressDetailActivity) openNext(list);
        View form = root(detail);
        assertNotNull(viewWithText(form, "新增地址"));
        type(form, R.id.address_detail_name, "李四");
        type(form, R.id.address_detail_phone, "13900000002");
        type(form, R.id.address_detail_detail, "天河路1号");
        click(form, R.id.address_detail_save);
        // Name, phone and street alone are refused: no region has been picked yet.
        assertEquals("请完善地址信息", toast());

        click(form, R.id.address_detail_area);
        // The dialog asks for province, then city, then district; each tap fills the next level.
        tapText(dialogRoot(), "广东省");
        tapText(dialogRoot(), "广州市");
        tapText(dialogRoot(), "天河区");
        assertEquals("广东省广州市天河区", text(form, R.id.address_detail_area));
        click(form, R.id.address_detail_save);
        assertTrue(detail.isFinishing());
        // Saving finishes the detail screen and the server now holds the seeded address plus this
        // one.
        assertEquals(2, serverAddresses().size());

        // Hands the detail screen's result back to the list, which must then show the new address.
        returnResult(detail, list);
        tapText(root(list), "李四");
        // In pick mode, tapping an address finishes the list and returns that address to checkout.
        assertTrue(list.isFinishing());
        returnResult(list, settlement);
        // Receiver text is name and phone joined by two spaces; the address is region followed by
        // street.
        assertEquals("李四  13900000002", text(root(settlement), com.brinodor.order.R.id.settlement_receiver));
        assertEquals("广东省广州市天河区天河路1号", text(root(settlement), com.brinodor.order.R.id.settlement_address_detail));
    }

    @Test
    public void editAddressChangesRegion() throws Exception {
        signIn();
        // Opened through AppRouter without a settlement screen, so tapping a row edits the address
        // instead of picking it.
        AppRouter.startAddressList(app, null);
        AddressListActivity list = (AddressListActivity) openIntent(shadowOf(app).getNextStartedActivity());
        tapText(root(list), "张三");
        AddressDetailActivity detail = (AddressDetailActivity) openNext(list);
        View form = root(detail);
        assertNotNull(viewWithText(form, "编辑地址"));
        assertEquals("浙江省杭州市西湖区", text(form, R.id.address_detail_area));

        click(form, R.id.address_detail_area);
        View dialog = dialogRoot();
        assertEquals("西湖区", text(dialog, R.id.dialog_address_district));   // the saved region is preselected
        click(dialog, R.id.dialog_address_province);
        tapText(dialog, "江苏省");
        assertEquals("请选择", text(dialog, R.id.dialog_address_city));   // a new province clears city and district
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.dialog_address_district).getVisibility());
        tapText(dialog, "南京市");
        tapText(dialog, "玄武区");
        // The region has changed, and the form keeps the saved name, phone and street.
        click(form, R.id.address_detail_save);
        assertTrue(detail.isFinishing());

        returnResult(detail, list);
        assertNotNull(viewWithText(root(list), "江苏省南京市玄武区文三路100号"));
        // Still one address, so editing replaced the record instead of adding a second one.
        AddressPOJO saved = serverAddresses().get(0);
        assertEquals(1, serverAddresses().size());
        assertEquals("南京市", saved.getCity());
    }
}
