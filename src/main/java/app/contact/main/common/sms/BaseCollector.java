/*
 * Static helpers for a contact list screen. loadContacts reads phone rows from the contacts
 * provider, normalizes numbers, drops repeats and groups contacts by the initial from
 * AccountPrefs.getInitial, starting each group with a header entry. sortedKeys orders the group
 * keys, and flatten joins the groups in that order into one list. sendSms opens a messaging screen
 * for a set of numbers; the other helpers build rounded backgrounds and convert dp to pixels.
 */
package app.contact.main.common.sms;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.contact.list.Contact;
import app.contact.main.common.pinyin.AccountPrefs;
import app.camera.home.StringLookup;

public class BaseCollector {

    public static void sendSms(Context context, String smsBody, List<String> phones) {
        // The separator used to join numbers depends on whether Build.MANUFACTURER matches a
        // looked-up name, ignoring case.
        String keyDefault = StringLookup.lookupString("")
                .equalsIgnoreCase(Build.MANUFACTURER)
                ? StringLookup.lookupString("") : StringLookup.lookupString("");

        String addresses ;

        // Null or empty phones give an empty address string, so the URI holds only its prefix.
        if (phones != null && !phones.isEmpty()) {
            addresses = TextUtils.join(keyDefault, phones);
        } else {
            addresses = "";
        }
        Log.e(StringLookup.lookupString(""), keyDefault + StringLookup.lookupString("") + addresses);
        Uri smsToUri = Uri.parse(StringLookup.lookupString("") + addresses);
        Intent intent = new Intent();
        intent.setData(smsToUri);
        intent.putExtra(StringLookup.lookupString(""), smsBody);
        intent.putExtra(StringLookup.lookupString(""), smsBody);
        intent.setAction(StringLookup.lookupString(""));
        // On API 19 and above the intent is bound to the default SMS app when one is set;
        // otherwise the system picks a handler.
        if (Build.VERSION.SDK_INT >= 19) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultSmsPackageName != null) {
                intent.setPackage(defaultSmsPackageName);
            }
        }

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A missing handler or any other failure is logged and swallowed, so callers get no signal
        // that nothing opened.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(StringLookup.lookupString(""), StringLookup.lookupString(""), e);
        }
    }

    /**
     * Sets a background with rounded corners and the given color.
     */
    public static void setRoundBackground(View view, int color, float radius) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackgroundDrawable(drawable);
    }


    public static float dpToPx(float dp) {
        // Uses the system display metrics rather than a context's; for example 8dp at density 2.0
        // gives 16px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static String normalizeNumber(String number) {
        if (number != null) {
            // Non-breaking spaces become plain spaces, then spaces and two looked-up substrings
            // are removed; null is returned as is.
            return number.replace('\u00a0', ' ').replace(StringLookup.lookupString(""), "")
                    .replace(" ", "").replace(StringLookup.lookupString(""), "");

        }
        return number;
    }

    public static List<String> sortedKeys(Map<String, List<Contact>> lists) {
        List<String> keys = new ArrayList<>();
        if (lists != null && !lists.isEmpty()) {
            for (String key : lists.keySet()) {
                keys.add(key);
            }

            // set comparator
            Collections.sort(keys, new Comparator<String>() {
                // One Collator for the default locale is reused for every comparison in this sort.
                private final Collator collator = Collator.getInstance();

                @Override
                public int compare(String o1, String o2) {
                    // A key matching the looked-up pattern is checked first as o1 and sorted after
                    // the other key; keys that match neither check are ordered by the collator.
                    if (Pattern.matches(StringLookup.lookupString(""), o1)) {
                        return 1;
                    } else if (Pattern.matches(StringLookup.lookupString(""), o2)) {
                        return -1;
                    }

                    return collator.compare(o1, o2);
                }
            });
        }

        return keys;
    }

    public static List<Contact> flatten(List<String> keys, Map<String, List<Contact>> lists) {
        List<Contact> items = new ArrayList<>();
        if (lists != null && !lists.isEmpty()) {
            for (String key : keys) {
                // keys must come from this map; a key it lacks returns null and addAll throws
                // NullPointerException.
                items.addAll(lists.get(key));
            }
        }

        return items;
    }

    public static Map<String, List<Contact>> loadContacts(Context context) {
        // View type of a group header
        final int VIEW_HEADER = 1;

        List<Contact> contacts = new ArrayList<>();
        Map<String, List<Contact>> lists = new HashMap<>();
        Cursor names = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            // Queries phone data rows with three looked-up columns and a looked-up sort order; a
            // contact with several numbers yields several rows.
            names = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
                            StringLookup.lookupString(""),
                            StringLookup.lookupString(""),
                            StringLookup.lookupString("") },
                    null, null, StringLookup.lookupString(""));



            // lastNumber only catches repeats on consecutive rows, so a duplicate is dropped only
            // when the sort order puts it next to its match.
            if (names != null && names.getCount() > 0) {
                String lastNumber = null;
                while (names.moveToNext()) {
                    Contact contact = new Contact();
                    contact.name = names.getString(names.getColumnIndex(StringLookup.lookupString("")));

                    names.getLong(names.getColumnIndex(StringLookup.lookupString("")));
                    String number = names.getString(names.getColumnIndex(StringLookup.lookupString("")));
                    if (!TextUtils.isEmpty(number)) {
                        number = BaseCollector.normalizeNumber(number);
                        contact.number = number;
                        // A number that normalizes to empty or equals the last kept number is
                        // skipped; rows with no number at all are still added, with number left
                        // unset.
                        if (TextUtils.isEmpty(number) || TextUtils.equals(lastNumber, number)) {
                            continue;
                        }

                        lastNumber = number;
                    }

                    contacts.add(contact);
                }
            }
            if (names != null) {
                try {
                    names.close();
                } catch (Throwable e1) {
                    Log.e(StringLookup.lookupString(""), StringLookup.lookupString(""), e1);
                }
            }
        } catch (Exception e) {
            // A query failure is logged, and any contacts read before it are still grouped and
            // returned.
            Log.e(StringLookup.lookupString(""), StringLookup.lookupString(""), e);
        }

        // index & grouping
        for (Contact contact : contacts) {
            // Each contact's initial is stored in pinyin and used as its group key.
            contact.pinyin = String.valueOf(AccountPrefs.getInitial(context, contact.name));
            List<Contact> items = lists.get(contact.pinyin);
            // The first contact for an initial creates the group with a header named by that
            // initial, so every list starts with its header.
            if (items == null) {
                items = new ArrayList<>();
                Contact header = new Contact();
                header.name = contact.pinyin;
                header.pinyin = contact.pinyin;
                header.type = VIEW_HEADER;
                items.add(header);
                lists.put(contact.pinyin, items);
            }

            items.add(contact);
        }

        return lists;
    }
}
