/*
 * Drives a RecyclerView that shows a mixed list: a greeting with a report button, claim headings
 * with an optional image, key-value details with optional links, and a read-more button. Each
 * item's getType() value picks both the layout inflated in onCreateViewHolder and the bind branch
 * in onBindViewHolder, so the two switches must cover the same values. Clicks on the report
 * button, a detail link or the read-more button go to the single ContentListener given at
 * construction.
 */
package com.solvalio.ipacca.app.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ca.solvalio.ipac.R;

import com.solvalio.ipacca.app.model.Claim;
import com.solvalio.ipacca.app.model.Detail;
import com.solvalio.ipacca.app.model.Greeting;
import com.solvalio.ipacca.app.utils.LineHighlightSpan;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts and to resolve drawables, colors and theme attributes.
     */
    private Context context;
    private ContentListener listener;
    /**
     * Held by reference, not copied; callers that change this list must use the adapter's notify
     * methods for the view to update.
     */
    private List<ContentItem> items;

    public ContentAdapter(Context appContext,
                          List<ContentItem> itemArray,
                          ContentListener l) {
        context = appContext;
        listener = l;
        items = itemArray;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case ContentItem.Type.GREETING:
                return new GreetingHolder(LayoutInflater.from(context).inflate(
                        R.layout.listitem_greeting, parent, false));
            // Types 2 through 5 share the content layout; bindContentHolder then fills it only for
            // Claim items.
            case 2:
            case 3:
            case 4:
            case 5:
                return new ContentHolder(LayoutInflater.from(context).inflate(
                        R.layout.listitem_content, parent, false));
            case ContentItem.Type.KEY_VALUE:
                return new KeyValueHolder(LayoutInflater.from(context).inflate(
                        R.layout.listitem_key_value, parent, false));
            case ContentItem.Type.READ_MORE_BUTTON:
                return new ReadMoreHolder(LayoutInflater.from(context).inflate(
                        R.layout.listitem_read_more, parent, false));
            // An unknown type is logged and then fails instead of showing an empty row.
            default:
                Log.i("TYPE not supported:", type + "");
                throw new RuntimeException("content type not implemented yet");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentItem item = items.get(position);
        switch (item.getType()) {
            case ContentItem.Type.GREETING:
                Greeting greeting = (Greeting) item;
                GreetingHolder greetingHolder = (GreetingHolder) holder;
                // The greeting text is HTML and is rendered through Html.fromHtml.
                greetingHolder.text.setText(Html.fromHtml(greeting.getText()));

                // On a holder whose text is not yet selectable, selection is switched on 500 ms
                // later through the view's message queue; later binds of the same holder skip this
                // because the flag is already set.
                if (!greetingHolder.text.isTextSelectable())
                    greetingHolder.text.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            greetingHolder.text.setTextIsSelectable(true);
                        }
                    }, 500);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                bindContentHolder((ContentHolder) holder, item);
                break;
            case ContentItem.Type.KEY_VALUE:
                bindKeyValueHolder((KeyValueHolder) holder, (Detail) item);
                break;
            // Nothing to bind; the holder's click handling is set up once in its constructor.
            case ContentItem.Type.READ_MORE_BUTTON:
                break;
            default:
                throw new RuntimeException("content type not implemented yet");
        }
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    /**
     * Sets the heading from the claim name as HTML and shows the image only when the claim has
     * exactly one people entry. With one entry, hasPeople is checked for 1, then 3, then 2, and
     * the first match picks the drawable; with zero or several entries the image is hidden. Items
     * that are not Claim leave the holder untouched.
     */
    private void bindContentHolder(ContentHolder holder, ContentItem ci) {
        if (!(ci instanceof Claim)) {
            return;
        }
        final Claim claim = (Claim) ci;

        holder.heading.setText(Html.fromHtml(claim.getName()));

        if (claim.getPeoples().size() == 1) {
            holder.image.setVisibility(View.VISIBLE);
            if (claim.hasPeople(1))
                holder.image.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_first_nations));
            else if (claim.hasPeople(3))
                holder.image.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_inuit));
            else if (claim.hasPeople(2))
                holder.image.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_traditional_lands));
            else
                return;
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    /**
     * Renders key and value as HTML, then either turns the value into a link or clears link state.
     */
    private void bindKeyValueHolder(KeyValueHolder holder, final Detail detail) {
        holder.key.setText(Html.fromHtml(detail.getKey()));
        holder.value.setText(Html.fromHtml(detail.getValue()));

        // A link is shown only for a non-null, non-empty link string; the detail's color resource
        // id is resolved to a color int first.
        if (detail.getLink() != null && detail.getLink().length() > 0) {
            bindLink(detail, holder.value, android.support.v4.content.ContextCompat.getColor(context, detail.getLinkColor()));
        } else {
            // Holders are reused, so a holder that last showed a link must lose its click listener
            // and icon here.
            holder.value.setOnClickListener(null);
            holder.value.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Turns the value view into a tappable link: icon on the left, highlighted text, the theme's
     * selectable background, and a click that hands the parsed link to the listener.
     */
    private void bindLink(final Detail detail, TextView v, int linkColor) {
        // draw the web icon
        v.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_link_24dp), null, null, null);
        // Gap between icon and text, in pixels.
        v.setCompoundDrawablePadding(30);

        // add the highlight effect

        String string = "\u00A0".concat(detail.getValue()).concat("\u00A0");

        // The value is padded with a non-breaking space on each side and the span covers the whole
        // padded string; for "abc" that is 5 characters, span 0 to 5. This text is built from the
        // raw value and replaces the Html-parsed text set in bindKeyValueHolder.
        SpannableString spannable = new SpannableString(string);
        spannable.setSpan(new LineHighlightSpan(linkColor), 0, string.length(), 0);

        v.setText(spannable);

        // Resolves the theme attribute to a drawable resource id so it can be set as the view's
        // background.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        v.setBackgroundResource(outValue.resourceId);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none, clicks do nothing.
                if (listener != null)
                    listener.onLinkClicked(Uri.parse(detail.getLink()));
            }
        });
    }

    /**
     * Callbacks for the three clickable parts: the greeting's report button, detail links and the
     * read-more button.
     */
    public interface ContentListener {
        void onReportClicked();

        void onLinkClicked(Uri link);

        void onReadMoreClicked();
    }

    /**
     * Views for a key-value row; static because it needs nothing from the adapter.
     */
    static class KeyValueHolder extends RecyclerView.ViewHolder {
        TextView key;
        TextView value;


        KeyValueHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.textViewKey);
            value = itemView.findViewById(R.id.textViewValue);
        }
    }

    /**
     * Views for a claim row; static because binding happens in the adapter.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView heading;


        ContentHolder(View itemView) {
            super(itemView);
            heading = itemView.findViewById(R.id.textViewHeading);
            image = itemView.findViewById(R.id.imageViewPeople);
        }
    }

    /**
     * Inner, not static, so its click handler can reach the adapter's listener.
     */
    class ReadMoreHolder extends RecyclerView.ViewHolder {

        View readMoreButton;

        @SuppressLint("CheckResult")
        ReadMoreHolder(View itemView) {
            super(itemView);

            readMoreButton = itemView.findViewById(R.id.buttonReadMore);
            // Clicks are wired once per holder, not per bind. throttleFirst passes the first click
            // and drops others within the next 300 ms, so a quick double tap fires one callback;
            // the returned subscription is not kept.
            RxView.clicks(readMoreButton)
                    .throttleFirst(300L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object ignored) {
                            if (listener != null)
                                listener.onReadMoreClicked();
                        }
                    });
        }
    }

    /**
     * Inner so the report click can reach the listener; only the text is rebound for each greeting
     * item.
     */
    class GreetingHolder extends RecyclerView.ViewHolder {

        TextView text;
        Button reportButton;

        @SuppressLint("CheckResult")
        GreetingHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.textViewContent);
            reportButton = itemView.findViewById(R.id.buttonReport);

            // Same throttled wiring as the read-more button, here for the report button.
            RxView.clicks(reportButton)
                    .throttleFirst(300L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object ignored) {
                            if (listener != null)
                                listener.onReportClicked();
                        }
                    });

        }
    }
}
