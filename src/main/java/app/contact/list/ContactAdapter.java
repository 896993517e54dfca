/*
 * Shows a RecyclerView list that mixes header rows and contact rows, all drawn from one list of
 * Contact items. Each item's type field picks the row kind: 1 gives a header showing the name, and
 * any other value gives a contact row with name, number and a toggle. A separate selected list
 * grows as rows flagged selected are bound, and row clicks add to it or remove from it.
 */
package app.contact.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.sdk.main.R;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Contact> items;

    /**
     * Contact does not override equals, so contains and remove match by identity, not by name or
     * number.
     */
    public List<Contact> selected = new ArrayList<>();

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final TextView numberView;
        public final TextView selectView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_sms_root);
            ImageView headerView = (ImageView) itemView.findViewById(R.id.img_sms_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_sms_name);
            numberView = (TextView) itemView.findViewById(R.id.tv_sms_number);
            selectView = (TextView) itemView.findViewById(R.id.cb_sms_select);
        }
    }

    public class PinyinViewHolder extends RecyclerView.ViewHolder {
        public final TextView pinyinText;

        public PinyinViewHolder(View itemView) {
            super(itemView);
            pinyinText = (TextView) itemView.findViewById(R.id.tv_pinyin);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from Contact.type through getItemViewType. attachToRoot is false
        // because RecyclerView adds the view itself.
        if (viewType == 1) {
            return new PinyinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sms_pinyin_item, parent, false));
        }
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sms_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Contact contact = items.get(position);
        int type = getItemViewType(position);
        if (type == 1) {
            ((PinyinViewHolder)holder).pinyinText.setText(contact.name);
        } else {
            ((ContactViewHolder)holder).nameView.setText(contact.name);
            ((ContactViewHolder)holder).numberView.setText(contact.number);

            // Binding copies flagged contacts into the selected list, so a contact marked before
            // display is counted once its row binds; the contains check stops rebinds from adding
            // it twice.
            if (contact.selected && !selected.contains(contact)) {
                selected.add(contact);
            }
            ((ContactViewHolder)holder).selectView.setSelected(contact.selected);
            ((ContactViewHolder)holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles from the view's current state rather than the contact field; this
                    // local shadows the field, hence ContactAdapter.this.selected below.
                    boolean selected = !((ContactViewHolder)holder).selectView.isSelected();
                    contact.selected = selected;
                    ((ContactViewHolder)holder).selectView.setSelected(contact.selected);
                    if (selected) {
                        ContactAdapter.this.selected.add(contact);
                    } else if (ContactAdapter.this.selected.contains(contact)) {
                        ContactAdapter.this.selected.remove(contact);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is treated as type 0, a contact row.
        Contact contact = items.get(position);
        if (contact == null) {
            return 0;
        }
        return contact.type;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<Contact> items) {
        this.items = items;
    }

    /**
     * Returns the live list itself, so later clicks keep changing what the caller holds.
     */
    public List<Contact> getSelected() {
        return selected;
    }

    /**
     * Returns the first match, compared with null-safe TextUtils.equals; gives 0 for a null or
     * empty list and -1 when a non-empty list has no match. Example: names A, Bo, Bo searched for
     * Bo give 1.
     */
    public int indexOfName(String name) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        int firstSelected = -1;
        for (int j = 0; j < items.size(); j++) {
            if (TextUtils.equals(items.get(j).name, name)) {
                firstSelected = j;
                break;
            }
        }
        return firstSelected;
    }
}
