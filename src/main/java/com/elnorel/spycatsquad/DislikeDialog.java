/*
 * Bottom-anchored dialog that shows a two-level list of ConfigEntry choices taken from an
 * AdRecord's events. Tapping a top-level entry that has children hides the first list and shows a
 * second list filled with those children. The back control restores the first level. Selections,
 * showing, closing and dismissal are forwarded to the optional listener field. show() calls
 * resetViews after super.show, so each showing starts on the first level. updateData only takes
 * effect once onCreate has built the adapters.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public final class DislikeDialog extends BaseDialog {
    /**
     * Source of the top-level entries; onCreate builds the first adapter from its events and
     * updateData replaces it.
     */
    AdRecord info;

    RelativeLayout container;
    View overlay;
    TTDislikeListView dislikeListView;
    /**
     * Second-level list; its adapter starts empty and is filled with a tapped entry's children.
     */
    TTDislikeListView emptyListView;
    DislikeAdapter emptyAdapter;

    DislikeListener listener;

    private DislikeAdapter dislikeAdapter;

    public DislikeDialog(final Context context, final AdRecord info) {
        // Hands BaseDialog a theme id that ResourceUtils resolves by name at runtime.
        super(context, ResourceUtils.getMenuId(context, StringDecryptor.decrypt("")));
        this.info = info;
    }

    /**
     * Returns the dialog to its first-level state by hiding the container, overlay and second
     * list, showing the top list and emptying the second-level rows. Every view is null-checked,
     * so this works even before onCreate has looked them up.
     */
    final void resetViews() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }

        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }

        if (dislikeListView != null) {
            dislikeListView.setVisibility(View.VISIBLE);
        }

        if (emptyAdapter != null) {
            emptyAdapter.clearItems();
        }

        if (emptyListView != null) {
            emptyListView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside the dialog or pressing back cancels it, which also fires the dismiss
        // listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        final Window w = getWindow();
        if (w != null) {
            // With bottom gravity, lp.y is an offset up from the bottom edge, so the dialog floats
            // 50 units above the bottom of the screen.
            w.setGravity(Gravity.BOTTOM);
            final WindowManager.LayoutParams lp = w.getAttributes();
            lp.y = 50;
            w.setAttributes(lp);
        }

        getContext();
        container = findViewById(ResourceUtils.getLayoutId(getContext(), StringDecryptor.decrypt("")));
        overlay = findViewById(ResourceUtils.getLayoutId(getContext(), StringDecryptor.decrypt("")));

        // The back control goes back to the first level and reports a close, but it does not
        // dismiss the dialog.
        final View btnBack = findViewById(ResourceUtils.getLayoutId(getContext(), StringDecryptor.decrypt("")));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                resetViews();
                if (listener != null)
                    listener.onCloseClicked();

            }
        });

        dislikeListView = findViewById(ResourceUtils.getLayoutId(getContext(), StringDecryptor.decrypt("")));
        dislikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                try {
                    // The item comes from the list's own adapter; any exception in this block,
                    // including a failed cast, falls through to the plain-selection path below.
                    final ConfigEntry filterWord = (ConfigEntry) parent.getAdapter().getItem(position);
                    if (filterWord.hasChildren()) {
                        /*
                         * This item has children, so show them as a list.
                         */
                        if (filterWord != null) {
                            //更新二级列表数据
                            if (emptyAdapter != null) {
                                emptyAdapter.setItems(filterWord.children);
                            }

                            //动态显示二级
                            if (container != null) {
                                container.setVisibility(View.VISIBLE);
                            }

                            if (overlay != null) {
                                overlay.setVisibility(View.VISIBLE);
                            }

                            if (dislikeListView != null) {
                                dislikeListView.setVisibility(View.GONE);
                            }

                            if (emptyListView != null) {
                                emptyListView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (listener != null) {
                            // The listener hears about the parent entry even though the dialog
                            // stays open to show its children.
                            listener.onItemSelected(position, filterWord);
                        }
                        return;
                    }
                } catch (final Throwable e) { }

                if (listener != null) {
                    try {
                        // A leaf entry is looked up by position in info.events rather than in the
                        // adapter. Errors such as an out-of-range position are swallowed, and the
                        // dialog still closes.
                        listener.onItemSelected(position, info.events.get(position));
                    } catch (final Throwable e) { }
                }
                dismiss();
            }
        });

        emptyListView = findViewById(ResourceUtils.getLayoutId(getContext(), StringDecryptor.decrypt("")));
        // A second-level selection reports the child entry and always closes the dialog.
        emptyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                if (listener != null) {
                    try {
                        final ConfigEntry filterWord = (ConfigEntry) parent.getAdapter().getItem(position);
                        listener.onItemSelected(position, filterWord);
                    } catch (final Throwable e) { }
                }
                dismiss();
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(final DialogInterface dialog) {

                if (listener != null) {
                    listener.onShown();
                }
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(final DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // The adapter copies info.events, so later changes to that list only show up after
        // updateData.
        dislikeAdapter = new DislikeAdapter(getLayoutInflater(), info.events);
        dislikeListView.setAdapter(dislikeAdapter);

        emptyAdapter = new DislikeAdapter(getLayoutInflater(), new ArrayList<ConfigEntry>());
        // Second-level rows do not give their first row the distinct first-row background.
        emptyAdapter.highlightFirst = false;
        emptyListView.setAdapter(emptyAdapter);

        bindData(info);
    }

    /**
     * Hides the top-level list when the record has no events and shows it otherwise. data must be
     * non-null.
     */
    final void bindData(final AdRecord data) {
        if (dislikeListView != null) {
            dislikeListView.setVisibility(data.events == null || data.events.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void show() {
        // super.show runs onCreate on the first showing, so the views exist by the time resetViews
        // runs.
        super.show();
        resetViews();
    }

    @Override
    public final int getLayoutResId() {
        // Content layout id, resolved by name through ResourceUtils.getStyleId, the same lookup
        // getView uses to inflate rows.
        return ResourceUtils.getStyleId(getContext(), StringDecryptor.decrypt(""));
    }

    @Override
    public final int[] getChildIds() {
        // Two view ids resolved by name and handed to BaseDialog.
        return new int[] {
                ResourceUtils.getLayoutId(getContext(), StringDecryptor.decrypt("")),
                ResourceUtils.getLayoutId(getContext(), StringDecryptor.decrypt("")),
                };
    }

    public final void updateData(final AdRecord mData) {
        // Ignored before onCreate has created the adapter, and when given null. If the new
        // record's events list is empty, info is still replaced but setItems leaves the old rows
        // in place, and bindData then hides the list.
        if (dislikeAdapter == null || mData == null) return;
        info = mData;
        dislikeAdapter.setItems(info.events);
        bindData(info);
    }

    @Override
    public final ViewGroup.LayoutParams getContentLayoutParams() {
        // The width is the screen width minus 120 (for example, 1080 gives 960), and the height
        // wraps the content.
        final int width = WebViewCaptureUtils.getScreenWidth(getContext()) - 120;
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives dialog events; every call site checks for null first, so a listener is optional.
     */
    public interface DislikeListener {
        void onShown();
        void onItemSelected(final int position, final ConfigEntry info);
        void onCloseClicked();
        void onDismissed();
    }

    public final static class DislikeAdapter extends BaseAdapter {
        private final List<ConfigEntry> items;
        private final LayoutInflater inflater;
        /**
         * When true, position 0 gets its own background, overriding the first-or-last choice.
         */
        public boolean highlightFirst = true;

        public DislikeAdapter(final LayoutInflater inflater, final List<ConfigEntry> items){
            // Copies the given list so the adapter owns its rows; null becomes an empty list.
            this.items = items == null ? new ArrayList<ConfigEntry>() : new ArrayList<>(items);
            this.inflater = inflater;
        }

        @Override
        public final int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(final int position) {
            // A position outside the current rows throws IndexOutOfBoundsException.
            return items.get(position);
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {
            final DislikeViewHolder holder;
            View ret;
            // A new row is inflated once and its views are cached in the tag; a recycled row
            // reuses that holder instead of searching again.
            if (convertView == null) {
                holder = new DislikeViewHolder();
                ret = inflater.inflate(ResourceUtils.getStyleId(inflater.getContext(), StringDecryptor.decrypt("")), parent, false);
                holder.textView = ret.findViewById(ResourceUtils.getLayoutId(inflater.getContext(), StringDecryptor.decrypt("")));
                holder.iconView = ret.findViewById(ResourceUtils.getLayoutId(inflater.getContext(), StringDecryptor.decrypt("")));
                ret.setTag(holder);
            } else {
                holder = (DislikeViewHolder) convertView.getTag();
                ret = convertView;
            }
            final ConfigEntry filterWord = items.get(position);
            holder.textView.setText(filterWord.value);
            // The last row gets a different background from the others. For example, with three
            // rows, positions 0 and 1 share one drawable and 2 gets another; with highlightFirst,
            // position 0 then gets a third. A single row is both last and first, so the highlight
            // wins.
            if (position != items.size() - 1) {
                holder.textView.setBackgroundResource(ResourceUtils.getDrawableId(inflater.getContext(), StringDecryptor.decrypt("")));
            } else {
                holder.textView.setBackgroundResource(ResourceUtils.getDrawableId(inflater.getContext(), StringDecryptor.decrypt("")));
            }

            if (highlightFirst && position == 0) {
                holder.textView.setBackgroundResource(ResourceUtils.getDrawableId(inflater.getContext(), StringDecryptor.decrypt("")));
            }

            // The icon marks rows that open a second level when tapped.
            if (filterWord.hasChildren()) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            return ret;
        }

        final static class DislikeViewHolder {
            TextView textView;
            ImageView iconView;
        }

        public final void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        public final void setItems(final List<ConfigEntry> items) {
            // Null or empty input leaves the current rows unchanged, so clearItems is the only way
            // to empty the adapter.
            if (items != null && !items.isEmpty()) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }
}
