/*
 * Walks the invoice flow from an order's detail screen through Robolectric: requesting an invoice,
 * saving company titles, and viewing an issued invoice. openInvoiceRow opens the order detail,
 * taps its invoice row and opens the screen that row started, keeping the detail and the
 * for-result request in fields for the test to use later. Helpers fill the form fields, pick
 * spinner positions and read spinner entries. The server state is then checked with blocking API
 * calls through invoiceOf and post. Toasts and polling come from OrderTest's static helpers.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.InvoicePOJO;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.view.AUTextEditTextView;
import com.brinodor.order.R;
import com.brinodor.order.activity.InvoiceCreateActivity;
import com.brinodor.order.activity.InvoiceDetailActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.mivonor.brinodor.jobs.OrderTest.assertSoon;
import static com.mivonor.brinodor.jobs.OrderTest.assertToast;
import static com.mivonor.brinodor.jobs.OrderTest.params;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25 and 26: requesting an invoice for an order, saving a company title, viewing the invoice. */
@Config(qualifiers = "w360dp-h2400dp")
public class InvoiceTest extends AppTestBase {
    /**
     * Shared company title used by the tests that save, apply with or check a company invoice.
     */
    private static final String COMPANY = "杭州布里诺科技有限公司";
    private static final String TAX = "91330100MA2XXXXX1X";

    /**
     * Set by openInvoiceRow and used afterwards to hand the create screen's result back to the
     * order detail.
     */
    private Activity detail;
    private ShadowActivity.IntentForResult request;

    /** Order detail of the order, then its invoice row (request 2). */
    private Activity openInvoiceRow(String orderNum) throws Exception {
        AppRouter.startOrderDetail(app, null, orderNum);
        detail = openIntent(shadowOf(app).getNextStartedActivity());
        // The invoice row appears only after the order has loaded, so the test waits for it before
        // clicking.
        assertSoon(true, () -> root(detail).findViewById(R.id.invoice).isShown());
        click(root(detail), R.id.invoice);
        // The row is started for a result, so the request code and intent can be read here.
        request = shadowOf(detail).getNextStartedActivityForResult();
        Activity screen = openIntent(request.intent);
        // Loaded: the saved titles (create) or the invoice (detail) have arrived.
        assertSoon(false, () -> root(screen).findViewById(R.id.reload).isShown());
        return screen;
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) ((ViewGroup) root(screen).findViewById(id)).getChildAt(1)).setText(text);
    }

    private static String field(Activity screen, int id) {
        // Reads the value the custom field reports, which for a detail screen is the displayed
        // invoice data.
        return ((AUTextEditTextView) root(screen).findViewById(id)).getDataText();
    }

    private static void choose(Activity screen, int spinnerId, int position) throws Exception {
        ((Spinner) root(screen).findViewById(spinnerId)).setSelection(position);
        // settle lets the spinner's selection listener run, so the form shows or hides its
        // sections before the next check.
        settle();
    }

    private static List<String> entries(Activity screen, int spinnerId) {
        Spinner spinner = root(screen).findViewById(spinnerId);
        List<String> entries = new ArrayList<>();
        // Assumes the spinner adapter holds Strings, as the entries compared below are plain text.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) entries.add((String) spinner.getAdapter().getItem(i));
        return entries;
    }

    private static InvoicePOJO invoiceOf(String orderNum) {
        return ApiClient.getService().getInvoice(ApiClient.buildRequest("invoice.getInvoiceRecord",
                params("orderNum", orderNum), null)).toBlocking().first().getData();
    }

    private static GsonResult<String> post(String op, Map<String, Object> params) {
        // Sends any form operation straight to the server and blocks for its first answer. Tests
        // use it to set up state the screen does not create.
        return ApiClient.getService().submitForm(ApiClient.buildRequest(op, params, null)).toBlocking().first();
    }

    // ---- job 25 ----

    @Test
    public void personalInvoiceFromOrderDetail() throws Exception {
        signIn();
        String orderNum = OrderTest.paidOrder();
        Activity create = openInvoiceRow(orderNum);
        // The order detail starts the invoice screen with request code 2.
        assertEquals(2, request.requestCode);
        assertTrue(create instanceof InvoiceCreateActivity);
        // The default title is personal, so the company fields are hidden.
        assertFalse(root(create).findViewById(R.id.company_layout).isShown());

        click(root(create), R.id.submit);
        // Validation runs before any request: with no phone, submit only shows a toast and the
        // screen stays open.
        assertToast("请填写联系电话");
        assertFalse(create.isFinishing());

        fill(create, R.id.contact_phone, "13900000000");
        click(root(create), R.id.submit);
        assertToast("发票申请已提交");
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        InvoicePOJO invoice = invoiceOf(orderNum);
        // A personal application on the default settings is stored with type 1 and head 1.
        assertEquals(1, invoice.getInvoiceType());
        assertEquals(1, invoice.getInvoiceHead());

        // Back on the detail the invoice row now opens the issued invoice.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        click(root(detail), R.id.invoice);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNum, next.getStringExtra("orderNum"));
    }

    @Test
    public void saveCompanyTitle() throws Exception {
        signIn();
        Activity create = openInvoiceRow(OrderTest.paidOrder());
        // Title position 1 is the company title, which shows the company section.
        choose(create, R.id.invoice_title, 1);
        assertTrue(root(create).findViewById(R.id.company_layout).isShown());
        assertTrue(root(create).findViewById(R.id.company_name).isShown());

        click(root(create), R.id.save_invoice);
        // Required fields are checked one at a time: name first, then tax number, each save
        // stopping at the first that is empty.
        assertToast("请填写单位名称");
        fill(create, R.id.company_name, COMPANY);
        click(root(create), R.id.save_invoice);
        assertToast("请填写税号");

        fill(create, R.id.tax_number, TAX);
        click(root(create), R.id.save_invoice);
        assertToast("发票信息已保存");
        // Saving a title keeps the form open, unlike submitting an application.
        assertFalse(create.isFinishing());
        ArrayList<InvoicePOJO> titles = ApiClient.getService().listInvoices(
                ApiClient.buildRequest("invoice.queryInvoiceInfoList")).toBlocking().first().getData();
        assertEquals(1, titles.size());
        assertEquals(COMPANY, titles.get(0).getCompanyName());
        assertEquals(TAX, titles.get(0).getTaxNumber());
    }

    /** 专用 forces a company title and asks for the registration fields, one at a time, in order. */
    @Test
    public void specialInvoiceNeedsRegistrationFields() throws Exception {
        signIn();
        String orderNum = OrderTest.shippedOrder();
        Activity create = openInvoiceRow(orderNum);
        // Invoice type position 1 forces title position 1 and disables the title spinner, as
        // checked just below.
        choose(create, R.id.invoice_type, 1);
        Spinner title = root(create).findViewById(R.id.invoice_title);
        assertEquals(1, title.getSelectedItemPosition());
        assertFalse(title.isEnabled());
        assertTrue(root(create).findViewById(R.id.register_bank).isShown());

        fill(create, R.id.company_name, COMPANY);
        fill(create, R.id.tax_number, TAX);
        fill(create, R.id.contact_phone, "13900000000");
        // Field ids are kept as strings in the table and parsed back for fill. Each row pairs the
        // expected toast with the field that fixes it.
        String[][] steps = {{"请填写注册地址", "" + R.id.register_address, "杭州市西湖区文三路100号"},
                {"请填写注册电话", "" + R.id.register_phone, "0571-88888888"},
                {"请填写开户银行", "" + R.id.register_bank, "招商银行杭州分行"},
                {"请填写银行账号", "" + R.id.bank_account, "6225880000000000"}};
        // Each submit reports the first empty registration field, in this order. Filling that
        // field moves the next submit on to the following one, and after four rounds the
        // application goes through.
        for (String[] step : steps) {
            click(root(create), R.id.submit);
            assertToast(step[0]);
            fill(create, Integer.parseInt(step[1]), step[2]);
        }
        click(root(create), R.id.submit);
        assertToast("发票申请已提交");
        InvoicePOJO invoice = invoiceOf(orderNum);
        // Type position 1 was stored as type 2, with a company head of 2.
        assertEquals(2, invoice.getInvoiceType());
        assertEquals(2, invoice.getInvoiceHead());
        assertEquals("招商银行杭州分行", invoice.getBank());
    }

    /** Saved titles are offered for their own invoice type and fill the form when chosen. */
    @Test
    public void savedTitlesAreOfferedByType() throws Exception {
        signIn();
        // Seeds a company title for invoice type 1 before the form loads, so it appears among the
        // saved titles.
        post("invoice.addInvoiceInfo", params("invoiceType", 1, "invoiceHead", 2, "companyName", COMPANY, "taxNumber", TAX));
        String orderNum = OrderTest.paidOrder();
        Activity create = openInvoiceRow(orderNum);

        choose(create, R.id.invoice_title, 1);
        assertEquals(Arrays.asList(COMPANY, "创建新单位"), entries(create, R.id.spinner_company));
        // Choosing the company title selects the saved entry and fills its tax number. The
        // free-text company name field is hidden because a saved title is in use.
        assertEquals(TAX, field(create, R.id.tax_number));
        assertFalse(root(create).findViewById(R.id.company_name).isShown());

        choose(create, R.id.invoice_type, 1);
        // The saved title belongs to type 1, so under the other type only the create-new entry
        // remains and the tax field is empty.
        assertEquals(Arrays.asList("创建新单位"), entries(create, R.id.spinner_company));
        assertEquals("", field(create, R.id.tax_number));

        choose(create, R.id.invoice_type, 0);
        assertEquals(Arrays.asList(COMPANY, "创建新单位"), entries(create, R.id.spinner_company));
        fill(create, R.id.contact_phone, "13900000000");
        click(root(create), R.id.submit);
        assertToast("发票申请已提交");
        // The application submitted with the saved title carries its company name and tax number
        // to the server.
        assertEquals(COMPANY, invoiceOf(orderNum).getCompanyName());
        assertEquals(TAX, invoiceOf(orderNum).getTaxNumber());
    }

    /** The server's refusal is shown and the form stays open. */
    @Test
    public void refusedApplicationStaysOnForm() throws Exception {
        signIn();
        String orderNum = OrderTest.paidOrder();
        Activity create = openInvoiceRow(orderNum);
        // Applied meanwhile from another device.
        post("invoice.applicationInvoice", params("orderNum", orderNum, "invoiceType", 1, "invoiceHead", 1, "phone", "13900000000"));

        fill(create, R.id.contact_phone, "13900000000");
        click(root(create), R.id.submit);
        assertToast("该订单已申请过发票");
        assertFalse(create.isFinishing());
    }

    // ---- job 26 ----

    @Test
    public void invoiceDetailShowsIssuedInvoice() throws Exception {
        signIn();
        String orderNum = OrderTest.finishedOrder();
        // The invoice is applied before the detail opens, so the invoice row leads to the detail
        // screen instead of the create form.
        post("invoice.applicationInvoice", params("orderNum", orderNum, "invoiceType", 1, "invoiceHead", 2,
                "companyName", COMPANY, "taxNumber", TAX, "phone", "13900000000"));

        Activity invoice = openInvoiceRow(orderNum);
        assertTrue(invoice instanceof InvoiceDetailActivity);
        // Type 1 is shown as 普通发票 and head 2 as 单位.
        assertEquals("普通发票", field(invoice, R.id.invoice_type));
        assertEquals("单位", field(invoice, R.id.invoice_title));
        assertEquals(COMPANY, field(invoice, R.id.company_name));
        assertEquals(TAX, field(invoice, R.id.tax_number));
    }
}
