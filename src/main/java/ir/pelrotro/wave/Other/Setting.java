package ir.pelrotro.wave.Other;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ir.pelrotro.wave.URLS;
import ir.pelrotro.wave.compose.api.model.WizardConfigResponse;
import ir.pelrotro.wave.compose.infrastructure.BaseContract;
import ir.pelrotro.wave.compose.infrastructure.WizardContract;

/**
 * The app's stored settings, kept in one SharedPreferences file. Every getter gives its default
 * until the setting is first written.
 */
public class Setting {

    private static final String PREFS = "setting";

    /** Cheque modes of the balance: every cheque except returned ones, or only cleared ones. */
    public static final int CHEQUES_ALL = 2158;
    public static final int CHEQUES_PASSED = 8512;

    /**
     * Invoice display switches, one slot each: 0 transport, 1 tax, 2 general discount, 3 left
     * balance, 4 row discount amount, 5 row discount percent, 6 product code, 7 item count total,
     * 8 visitor, 9 total sum; 1 shows the line and 0 hides it.
     */
    private static final Integer[] DEFAULT_INVOICE_PREFS = {1, 1, 1, 1, 1, 0, 0, 1, 0, 1};

    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    public Setting(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        URLS.load(this);
    }

    // ---- money and shop ----

    /** The unit amounts are entered in: 0 rial (the default), 1 toman. */
    public int getMoneyUnit() {
        return prefs.getInt("moneyUnit", 0);
    }

    public void setMoneyUnit(int moneyUnit) {
        prefs.edit().putInt("moneyUnit", moneyUnit).apply();
    }

    /** The name of the money unit, for amounts shown to the user. */
    public String getMoneyUnitText() {
        return getMoneyUnit() == 1 ? "تومان" : "ریال";
    }

    public String getShopName() {
        return prefs.getString("shopName", "");
    }

    public void setShopName(String shopName) {
        prefs.edit().putString("shopName", shopName).apply();
    }

    public String getShopAdrs() {
        return prefs.getString("shopAdrs", "");
    }

    public void setShopAdrs(String shopAdrs) {
        prefs.edit().putString("shopAdrs", shopAdrs).apply();
    }

    public String getShopTel() {
        return prefs.getString("shopTel", "");
    }

    public void setShopTel(String shopTel) {
        prefs.edit().putString("shopTel", shopTel).apply();
    }

    /** Which cheques a balance counts: {@link #CHEQUES_ALL} (the default) or {@link #CHEQUES_PASSED}. */
    public int getChequesCalculateType() {
        return prefs.getInt("chequesCalculateType", CHEQUES_ALL);
    }

    /** true counts every cheque except returned ones, false only cleared and spent ones. */
    public void setChecksCalculateType(boolean allCheques) {
        prefs.edit().putInt("chequesCalculateType", allCheques ? CHEQUES_ALL : CHEQUES_PASSED).apply();
    }

    // ---- free mode: what may be stored without a plan (not settings: fixed caps) ----

    public int getMaxFreeModeInvoice() {
        return 10;
    }

    /** The old name of the invoice cap. */
    public int getMaxFreeModeFactor() {
        return getMaxFreeModeInvoice();
    }

    public int getMaxFreeModeCustomer() {
        return 20;
    }

    public int getMaxFreeModeProduct() {
        return 20;
    }

    public int getMaxFreeModeInOutProduct() {
        return 20;
    }

    // ---- invoice ----

    /** The invoice display switches (see DEFAULT_INVOICE_PREFS); always 10 slots. */
    public ArrayList<Integer> getInvoicePrefs() {
        ArrayList<Integer> list = new ArrayList<>(Arrays.asList(DEFAULT_INVOICE_PREFS));
        String json = prefs.getString("invoicePrefs", null);
        if (json != null) {
            try {
                List<Integer> stored = GSON.fromJson(json, new TypeToken<List<Integer>>() {}.getType());
                for (int i = 0; stored != null && i < stored.size() && i < list.size(); i++) {
                    if (stored.get(i) != null) list.set(i, stored.get(i));
                }
            } catch (RuntimeException ignored) {
                // unreadable: the defaults stand
            }
        }
        return list;
    }

    public void putInvoicePrefs(List<Integer> invoicePrefs) {
        prefs.edit().putString("invoicePrefs", GSON.toJson(invoicePrefs)).apply();
    }

    /** Whether invoices show the visitor (invoice prefs slot 8). */
    public boolean showVisitor() {
        return getInvoicePrefs().get(8) == 1;
    }

    /** Whether invoice rows show the product code (invoice prefs slot 6). */
    public boolean isActiveProductCode() {
        return getInvoicePrefs().get(6) == 1;
    }

    /** Whether invoice rows show a discount, as amount or percent (invoice prefs slots 4, 5). */
    public boolean isActiveDiscountVahed() {
        ArrayList<Integer> p = getInvoicePrefs();
        return p.get(4) == 1 || p.get(5) == 1;
    }

    /** The title of the transport line, with a trailing ":" when withColon. */
    public String getTransportTitle(boolean withColon) {
        return title(getTransportTitle(), withColon);
    }

    public String getTransportTitle() {
        return prefs.getString("transportTitle", "هزینه حمل");
    }

    public void setTransportTitle(String title) {
        prefs.edit().putString("transportTitle", title).apply();
    }

    public String getTaxTitle(boolean withColon) {
        return title(getTaxTitle(), withColon);
    }

    public String getTaxTitle() {
        return prefs.getString("taxTitle", "مالیات");
    }

    public void setTaxTitle(String title) {
        prefs.edit().putString("taxTitle", title).apply();
    }

    public String getGeneralDiscountTitle(boolean withColon) {
        return title(getGeneralDiscountTitle(), withColon);
    }

    public String getGeneralDiscountTitle() {
        return prefs.getString("generalDiscountTitle", "تخفیف");
    }

    public void setGeneralDiscountTitle(String title) {
        prefs.edit().putString("generalDiscountTitle", title).apply();
    }

    private static String title(String title, boolean withColon) {
        return withColon ? title + ":" : title;
    }

    /** The fixed description printed under sales (sell) or purchase invoices. */
    public String getInvoiceFixDesc(boolean sell) {
        return prefs.getString(sell ? "fixDescSell" : "fixDescBuy", "");
    }

    public void setInvoiceFixDesc(boolean sell, String desc) {
        prefs.edit().putString(sell ? "fixDescSell" : "fixDescBuy", desc).apply();
    }

    public boolean getShowFixDescInvoice() {
        return prefs.getBoolean("showFixDescInvoice", false);
    }

    public void setShowFixDescInvoice(boolean show) {
        prefs.edit().putBoolean("showFixDescInvoice", show).apply();
    }

    /** Whether invoices list the receipts and payments made on them. */
    public boolean getShowRcvDtlInvoice() {
        return prefs.getBoolean("showRcvDtlInvoice", true);
    }

    public void setShowRcvDtlInvoice(boolean show) {
        prefs.edit().putBoolean("showRcvDtlInvoice", show).apply();
    }

    /** The shop colour of sales (sell; also null) or purchase invoices, as an ARGB int. */
    public int getInvoiceColor(Boolean sell) {
        boolean isSell = sell == null || sell;
        return prefs.getInt(isSell ? "sellInvoiceColor" : "buyInvoiceColor", isSell ? 0xFF6A1B9A : 0xFF00838F);
    }

    public void setInvoiceColor(int color, boolean sell) {
        prefs.edit().putInt(sell ? "sellInvoiceColor" : "buyInvoiceColor", color).apply();
    }

    /** Whether the invoice header shows a hadith. */
    public boolean getActiveHadith() {
        return prefs.getBoolean("activeHadith", false);
    }

    public void setActiveHadith(boolean active) {
        prefs.edit().putBoolean("activeHadith", active).apply();
    }

    /** Whether leaving an edited invoice saves it without asking. */
    public boolean getAutoSaveBackInvoice() {
        return prefs.getBoolean("autoSaveBackInvoice", false);
    }

    public void setAutoSaveBackInvoice(boolean autoSave) {
        prefs.edit().putBoolean("autoSaveBackInvoice", autoSave).apply();
    }

    /** Whether selling more than the stock warns. */
    public boolean getChkInventory() {
        return prefs.getBoolean("chkInventory", false);
    }

    public void setChkInventory(boolean check) {
        prefs.edit().putBoolean("chkInventory", check).apply();
    }

    /** Whether a row priced differently from its product asks to update the product. */
    public boolean getChkChangePrice() {
        return prefs.getBoolean("chkChangePrice", true);
    }

    public void setChkChangePrice(boolean check) {
        prefs.edit().putBoolean("chkChangePrice", check).apply();
    }

    /** Whether the invoice screen offers the barcode scanner. */
    public boolean getChkScanBarcode() {
        return prefs.getBoolean("chkScanBarcode", true);
    }

    public void setChkScanBarcode(boolean check) {
        prefs.edit().putBoolean("chkScanBarcode", check).apply();
    }

    /** Whether invoice rows show both the purchase and the sale price of a product. */
    public boolean getShowBothPrdPrice() {
        return prefs.getBoolean("showBothPrdPrice", false);
    }

    public void setShowBothPrdPrice(boolean show) {
        prefs.edit().putBoolean("showBothPrdPrice", show).apply();
    }

    public boolean getActiveTorchOnBarcodeScanner() {
        return prefs.getBoolean("activeTorchOnBarcodeScanner", false);
    }

    public void setActiveTorchOnBarcodeScanner(boolean active) {
        prefs.edit().putBoolean("activeTorchOnBarcodeScanner", active).apply();
    }

    /** The barcode-with-weight layout as JSON (singleCode, numberCode, numberWeight, numberDivision), or null. */
    public String getSettingBarcode() {
        return prefs.getString("settingBarcode", null);
    }

    public void setSettingBarcode(Map<String, ?> barcode) {
        prefs.edit().putString("settingBarcode", GSON.toJson(barcode)).apply();
    }

    /** The unit last used for a product in an invoice row, or -1. */
    public int getUnitProductInvoice(long productId) {
        return prefs.getInt("unitPrd_" + productId, -1);
    }

    public void setUnitProductInvoice(long productId, int unitId) {
        prefs.edit().putInt("unitPrd_" + productId, unitId).apply();
    }

    /** The invoice list order: 1 by date (the default), 0 by number. */
    public int getInvoiceOrder() {
        return prefs.getInt("invoiceOrder", 1);
    }

    public void setInvoiceOrder(int order) {
        prefs.edit().putInt("invoiceOrder", order).apply();
    }

    /** Whether the invoice signature box is shown with the stored signature (1), empty (0) or not at all (-1). */
    public int getShowSignInFactorPrint() {
        return prefs.getInt("showSignInFactorPrint", 0);
    }

    public void setShowSignInFactorPrint(int show) {
        prefs.edit().putInt("showSignInFactorPrint", show).apply();
    }

    /** Whether a shared invoice carries the customer's balance. */
    public boolean showBedehkaryInShareInvoice() {
        return prefs.getBoolean("showBedehkaryInShareInvoice", true);
    }

    public void showBedehkaryInShareInvoice(boolean show) {
        prefs.edit().putBoolean("showBedehkaryInShareInvoice", show).apply();
    }

    /** Which balance text a shared invoice carries: 0 the first form (the default), 1 the second. */
    public int bedehkaryTypeInShareInvoice() {
        return prefs.getInt("bedehkaryTypeInShareInvoice", 0);
    }

    public void bedehkaryTypeInShareInvoice(int type) {
        prefs.edit().putInt("bedehkaryTypeInShareInvoice", type).apply();
    }

    /** Whether a row of the debtors/creditors list opens that person's invoices. */
    public boolean getBedbesListToFactor() {
        return prefs.getBoolean("bedbesListToFactor", false);
    }

    public void setBedbesListToFactor(boolean toFactor) {
        prefs.edit().putBoolean("bedbesListToFactor", toFactor).apply();
    }

    // ---- print ----

    /** Font size (px) of normal prints. */
    public int getPrintSize() {
        return prefs.getInt("printSize", 12);
    }

    public void setPrintSize(int size) {
        prefs.edit().putInt("printSize", size).apply();
    }

    /** Page margin (px) of normal prints. */
    public int getPrintMargin() {
        return prefs.getInt("printMargin", 10);
    }

    public void setPrintMargin(int margin) {
        prefs.edit().putInt("printMargin", margin).apply();
    }

    /** Font size (px) of receipt-printer prints. */
    public int getFishPrintSize() {
        return prefs.getInt("fishPrintSize", 40);
    }

    public void setFishPrintSize(int size) {
        prefs.edit().putInt("fishPrintSize", size).apply();
    }

    /** The font (an assets/fonts name without ".ttf") of prints. */
    public String getPrintFontName() {
        return prefs.getString("printFontName", "IRANSansMobile(FaNum)");
    }

    public void setPrintFontName(String name) {
        prefs.edit().putString("printFontName", name).apply();
    }

    public boolean getNormalPrintShowMyInfo() {
        return prefs.getBoolean("normalPrintShowMyInfo", true);
    }

    public void setNormalPrintShowMyInfo(boolean show) {
        prefs.edit().putBoolean("normalPrintShowMyInfo", show).apply();
    }

    public boolean getFishShowMyInfo() {
        return prefs.getBoolean("fishShowMyInfo", true);
    }

    public void setFishShowMyInfo(boolean show) {
        prefs.edit().putBoolean("fishShowMyInfo", show).apply();
    }

    public boolean getFishShowSignPlace() {
        return prefs.getBoolean("fishShowSignPlace", false);
    }

    public void setFishShowSignPlace(boolean show) {
        prefs.edit().putBoolean("fishShowSignPlace", show).apply();
    }

    /** Whether receipt prints have a unit-price column. */
    public boolean getFishShowFeeClmn() {
        return prefs.getBoolean("fishShowFeeClmn", true);
    }

    public void setFishShowFeeClmn(boolean show) {
        prefs.edit().putBoolean("fishShowFeeClmn", show).apply();
    }

    /** The card printed under reports, or -1. */
    public int getCardAccountID() {
        return prefs.getInt("cardAccountID", -1);
    }

    /** Which reports carry that card, as a sum of flags (1 ledger, 2 buy/sell, 4 debtors/creditors), or -1. */
    public int getCardAccountReportsID() {
        return prefs.getInt("cardAccountReportsID", -1);
    }

    public void setCardAccount(int cardId, int reports) {
        prefs.edit().putInt("cardAccountID", cardId).putInt("cardAccountReportsID", reports).apply();
    }

    // ---- products, customers, lists ----

    /** The product list order, a ProductOrderBy value. */
    public int getPrdOrderMode() {
        return prefs.getInt("prdOrderMode", BaseContract.ProductOrderBy.SORT_AS_ALPHABET.getValue());
    }

    public void setPrdOrderMode(int mode) {
        prefs.edit().putInt("prdOrderMode", mode).apply();
    }

    /** The product list layout: 11 (the default), 22 or 33. */
    public int getPrdShowMode() {
        return prefs.getInt("prdShowMode", 11);
    }

    public void setPrdShowMode(int mode) {
        prefs.edit().putInt("prdShowMode", mode).apply();
    }

    public boolean getShowZeroStock() {
        return prefs.getBoolean("showZeroStock", true);
    }

    public void setShowZeroStock(boolean show) {
        prefs.edit().putBoolean("showZeroStock", show).apply();
    }

    /** The customer list order: 0 by name (the default), 1 by code. */
    public int getOrderCustomer() {
        return prefs.getInt("orderCustomer", 0);
    }

    public void setOrderCustomer(int order) {
        prefs.edit().putInt("orderCustomer", order).apply();
    }

    /** The older notes pages' order, a row of R.array.orderNotesBy: 0 by show date (the default), 1 by the date added, 2 by title. */
    public int getOrderNotes() {
        return prefs.getInt("orderNotes", 0);
    }

    public void setOrderNotes(int order) {
        prefs.edit().putInt("orderNotes", order).apply();
    }

    /** The ORDER BY clause over tb_notes for getOrderNotes; newest first for the dates. */
    public String getOrderNotesQuery() {
        switch (getOrderNotes()) {
            case 1: return "n_adddate DESC, n_id DESC";
            case 2: return "n_title, n_id DESC";
            default: return "n_showdate DESC, n_id DESC";
        }
    }

    /** The favourite customers as a JSON array of ids, "" when none. */
    public String getFavCustomers() {
        return prefs.getString("favCustomers", "");
    }

    public void setFavCustomers(String idsJson) {
        prefs.edit().putString("favCustomers", idsJson).apply();
    }

    public boolean getShowReturnedPloanOnly() {
        return prefs.getBoolean("showReturnedPloanOnly", false);
    }

    public void setShowReturnedPloanOnly(boolean only) {
        prefs.edit().putBoolean("showReturnedPloanOnly", only).apply();
    }

    /** Whether the category list opens with every main category expanded. */
    public boolean getDefExpandCategories() {
        return prefs.getBoolean("defExpandCategories", false);
    }

    public void setDefExpandCategories(boolean expand) {
        prefs.edit().putBoolean("defExpandCategories", expand).apply();
    }

    // ---- home shortcuts ----

    /** The home shortcuts, in order: shortcut types, a customer one as "type:customerId". */
    public List<String> getShortCuts() {
        return readStringList("shortCuts");
    }

    public void setShortCuts(List<String> shortCuts) {
        prefs.edit().putString("shortCuts", GSON.toJson(shortCuts)).apply();
    }

    public void addShortCut(String shType) {
        List<String> list = getShortCuts();
        list.add(shType);
        setShortCuts(list);
    }

    /** Removes the shortcut at index; an index out of range changes nothing. */
    public void removeShortCut(int index) {
        List<String> list = getShortCuts();
        if (index >= 0 && index < list.size()) {
            list.remove(index);
            setShortCuts(list);
        }
    }

    private List<String> readStringList(String key) {
        String json = prefs.getString(key, null);
        if (json != null) {
            try {
                List<String> list = GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
                if (list != null) return new ArrayList<>(list);
            } catch (RuntimeException ignored) {
                // unreadable: empty
            }
        }
        return new ArrayList<>();
    }

    // ---- look, language, security ----

    /** The calendar dates are shown in; Jalali by default. */
    public BaseContract.CalendarType getCalendarType() {
        return readEnum("calendarType", BaseContract.CalendarType.class, BaseContract.CalendarType.Jalali);
    }

    public void setCalendarType(BaseContract.CalendarType type) {
        prefs.edit().putString("calendarType", type.name()).apply();
    }

    public BaseContract.ThemeType getTheme() {
        return readEnum("theme", BaseContract.ThemeType.class, BaseContract.ThemeType.PURPLE_BLUE);
    }

    public void setTheme(BaseContract.ThemeType theme) {
        prefs.edit().putString("theme", theme.name()).apply();
    }

    /** The app's font. */
    public BaseContract.FontType getFontApp() {
        return readEnum("fontApp", BaseContract.FontType.class, BaseContract.FontType.IRANSANS);
    }

    public void setFontApp(BaseContract.FontType font) {
        prefs.edit().putString("fontApp", font.name()).apply();
    }

    /** The enum stored by name under key; def when none or unknown. */
    private <E extends Enum<E>> E readEnum(String key, Class<E> type, E def) {
        String name = prefs.getString(key, null);
        if (name != null) {
            try {
                return Enum.valueOf(type, name);
            } catch (IllegalArgumentException ignored) {
                // a name no longer known: the default
            }
        }
        return def;
    }

    /** An AppCompatDelegate night mode; follows the system by default. */
    public int getDarkMode() {
        return prefs.getInt("darkMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public void setDarkMode(int mode) {
        prefs.edit().putInt("darkMode", mode).apply();
    }

    /** Whether numbers are shown with Persian digits. */
    public boolean getFaNumApp() {
        return prefs.getBoolean("faNumApp", true);
    }

    public void setFaNumApp(boolean faNum) {
        prefs.edit().putBoolean("faNumApp", faNum).apply();
    }

    /** Whether the balance on the personal page is hidden. */
    public boolean getActiveHideSharj() {
        return prefs.getBoolean("activeHideSharj", false);
    }

    public void setActiveHideSharj(boolean hide) {
        prefs.edit().putBoolean("activeHideSharj", hide).apply();
    }

    /** Whether the app keeps a sticky notification. */
    public boolean isStickyApp() {
        return prefs.getBoolean("stickyApp", false);
    }

    public void setStickyApp(boolean sticky) {
        prefs.edit().putBoolean("stickyApp", sticky).apply();
    }

    /** Whether the business part (pages, shortcuts, menus) is switched off. */
    public boolean getDeActiveBsnsSection() {
        return prefs.getBoolean("deActiveBsnsSection", false);
    }

    public void setDeActiveBsnsSection(boolean deActive) {
        prefs.edit().putBoolean("deActiveBsnsSection", deActive).apply();
    }

    /** Whether the PIN screen is shown when the app opens. */
    public boolean getActivePinScreen() {
        return prefs.getBoolean("activePinScreen", false);
    }

    public void setActivePinScreen(boolean active) {
        prefs.edit().putBoolean("activePinScreen", active).apply();
    }

    /** The PIN; "0000" until the user sets one. */
    public String getPass() {
        return prefs.getString("pass", "0000");
    }

    public void setPass(String pass) {
        prefs.edit().putString("pass", pass).apply();
    }

    public String getHintPass() {
        return prefs.getString("hintPass", "");
    }

    public void setHintPass(String hint) {
        prefs.edit().putString("hintPass", hint).apply();
    }

    public boolean getActiveBiometric() {
        return prefs.getBoolean("activeBiometric", false);
    }

    public void setActiveBiometric(boolean active) {
        prefs.edit().putBoolean("activeBiometric", active).apply();
    }

    /** Which terms version the user has agreed to. */
    public boolean getAgreement(int version) {
        return prefs.getBoolean("agreement_" + version, false);
    }

    public void setAgreement(boolean agreed, int version) {
        prefs.edit().putBoolean("agreement_" + version, agreed).apply();
    }

    // ---- bank SMS ----

    public boolean getActiveSmsReceive() {
        return prefs.getBoolean("activeSmsReceive", false);
    }

    public void setActiveSmsReceive(boolean active) {
        prefs.edit().putBoolean("activeSmsReceive", active).apply();
    }

    /** The banks whose SMS are not read. */
    public List<String> disabledBanksSms() {
        return readStringList("disabledBanksSms");
    }

    /** Stops reading a bank's SMS, or starts again if they were stopped. */
    public void toggleBankSms(String bankName) {
        if (bankName == null) return;
        List<String> list = disabledBanksSms();
        if (!list.remove(bankName)) list.add(bankName);
        prefs.edit().putString("disabledBanksSms", GSON.toJson(list)).apply();
    }

    /** Whether SMS of the "package" kind (bundled bank messages) are read too. */
    public boolean getPackageSms() {
        return prefs.getBoolean("packageSms", false);
    }

    public void setPackageSms(boolean read) {
        prefs.edit().putBoolean("packageSms", read).apply();
    }

    // ---- reminders ----

    public boolean getActiveTomorrowAlarm() {
        return prefs.getBoolean("activeTomorrowAlarm", true);
    }

    public void setActiveTomorrowAlarm(boolean active) {
        prefs.edit().putBoolean("activeTomorrowAlarm", active).apply();
    }

    /** The time of the "tomorrow" reminder as {hour, minute}. */
    public int[] getTomorrowAlarmTime() {
        return new int[]{prefs.getInt("tomorrowAlarmHour", 20), prefs.getInt("tomorrowAlarmMinute", 0)};
    }

    public void setTomorrowAlarmTime(int hour, int minute) {
        prefs.edit().putInt("tomorrowAlarmHour", hour).putInt("tomorrowAlarmMinute", minute).apply();
    }

    public boolean getActiveBackupAlarm() {
        return prefs.getBoolean("activeBackupAlarm", true);
    }

    public void setActiveBackupAlarm(boolean active) {
        prefs.edit().putBoolean("activeBackupAlarm", active).apply();
    }

    /** The time of the daily backup reminder as {hour, minute}. */
    public int[] getBackupAlarmTime() {
        return new int[]{prefs.getInt("backupAlarmHour", 22), prefs.getInt("backupAlarmMinute", 0)};
    }

    public void setBackupAlarmTime(int hour, int minute) {
        prefs.edit().putInt("backupAlarmHour", hour).putInt("backupAlarmMinute", minute).apply();
    }

    // ---- one-time flags: hints, tours, notices ----

    /**
     * Whether the thing named by key has not been seen yet (true the first time); with markSeen
     * it is recorded as seen, so later calls give false.
     */
    public boolean getIsFrst(String key, boolean markSeen) {
        boolean first = prefs.getBoolean("frst_" + key, true);
        if (markSeen && first) setIsFrst(key, false);
        return first;
    }

    public void setIsFrst(String key, boolean first) {
        prefs.edit().putBoolean("frst_" + key, first).apply();
    }

    /** Whether a wizard should show: true the first time only, and recorded as shown. */
    public boolean showWizard(String key) {
        return showWizard(key, true);
    }

    /** Whether a wizard has not been shown yet; with markShown it is recorded as shown. */
    public boolean showWizard(String key, boolean markShown) {
        boolean show = prefs.getBoolean("wizard_" + key, true);
        if (markShown && show) prefs.edit().putBoolean("wizard_" + key, false).apply();
        return show;
    }

    /** Whether a tour has not been shown yet, without recording anything. */
    public boolean isFirstShowTour(String key) {
        return showWizard(key, false);
    }

    /** Whether a help hint should still be shown (true until set false). */
    public boolean getShowHelp(String key) {
        return prefs.getBoolean("help_" + key, true);
    }

    public void setShowHelp(String key, boolean show) {
        prefs.edit().putBoolean("help_" + key, show).apply();
    }

    /** Whether the server notice with this id has been closed. */
    public boolean getNotifShowd(int notifId) {
        return prefs.getBoolean("notif_" + notifId, false);
    }

    public void setNotifShowd(int notifId) {
        prefs.edit().putBoolean("notif_" + notifId, true).apply();
    }

    // ---- business wizard ----

    /** The business wizard's state for a section; "OPEN" with no reward until the server sends one. */
    public WizardConfigResponse getWizardConfig(Enum<?> section) {
        String json = prefs.getString("wizardConfig_" + section.name(), null);
        if (json != null) {
            try {
                WizardConfigResponse config = GSON.fromJson(json, WizardConfigResponse.class);
                if (config != null) return config;
            } catch (RuntimeException ignored) {
                // unreadable: the default stands
            }
        }
        return new WizardConfigResponse("OPEN", 0L, "");
    }

    /** Stores a section's wizard state; null changes nothing. */
    public void setWizardConfig(Enum<?> section, WizardConfigResponse data) {
        if (data == null) return;
        prefs.edit().putString("wizardConfig_" + section.name(), GSON.toJson(data)).apply();
    }

    /** Whether the business wizard step with this key is done. */
    public boolean getBusinessStepWizard(String key) {
        return prefs.getBoolean("bsnsStep_" + key, false);
    }

    public boolean getBusinessStepWizard(WizardContract.WizardStep step) {
        return getBusinessStepWizard(step.getKey());
    }

    public void setBusinessStepWizard(String key, boolean done) {
        prefs.edit().putBoolean("bsnsStep_" + key, done).apply();
    }

    /** Records the step as done. */
    public void setBusinessStepWizard(WizardContract.WizardStep step) {
        setBusinessStepWizard(step.getKey(), true);
    }

    // ---- app and attribution ----

    /** Records the day the app was first opened; later calls keep the first. */
    public void setFirstOpenAppDate() {
        if (!prefs.contains("firstOpenAppDate")) {
            prefs.edit().putLong("firstOpenAppDate", System.currentTimeMillis()).apply();
        }
    }

    /** When the app was first opened (ms), or 0. */
    public long getFirstOpenAppDate() {
        return prefs.getLong("firstOpenAppDate", 0L);
    }

    /** The user's id on the support server, or null. */
    public String getUserServerId() {
        return prefs.getString("userServerId", null);
    }

    /** The install attribution as JSON text, or null. */
    public String getMetrixAttribution() {
        return prefs.getString("metrixAttribution", null);
    }

    public void setMetrixAttribution(JsonObject attribution) {
        prefs.edit().putString("metrixAttribution", attribution == null ? null : attribution.toString()).apply();
    }

    public String getMetrixUserId() {
        return prefs.getString("metrixUserId", null);
    }

    public void setMetrixUserId(String userId) {
        prefs.edit().putString("metrixUserId", userId).apply();
    }

    /** Whether session recording is on; the server turns it on or off. */
    public boolean isShowClarity() {
        return prefs.getBoolean("showClarity", false);
    }

    public void setIsShowClarity(Boolean show) {
        prefs.edit().putBoolean("showClarity", show != null && show).apply();
    }

    /** The result of the last database integrity check, or null when none has run. */
    public Boolean getDbIntegrityOk() {
        return prefs.contains("dbIntegrityOk") ? prefs.getBoolean("dbIntegrityOk", false) : null;
    }

    public void setDbIntegrityOk(boolean ok) {
        prefs.edit().putBoolean("dbIntegrityOk", ok).apply();
    }

    /** The backend's base URL (ends with "/"); see {@link URLS}. */
    public String getServerBaseUrl() {
        return prefs.getString("serverBaseUrl", URLS.DEFAULT_BASE_URL);
    }

    /** Stores the backend's base URL and points {@link URLS} at it. */
    public void setServerBaseUrl(String baseUrl) {
        prefs.edit().putString("serverBaseUrl", baseUrl).apply();
        URLS.apply(this);
    }
}
