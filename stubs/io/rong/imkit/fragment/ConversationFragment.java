// Stand-in for RongCloud IMKit 2.x (not served): lists the messages of the conversation named by the host
// activity's rong://<package>/conversation/<type>?targetId= uri, each drawn by the provider registered for its
// content type (text as it is), and marks them read while shown; under them a text field and a send button send
// a text message. It has no plugin board, so back is never consumed.
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private boolean shown;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private final DataSetObserver messageObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            String typeName = uri.getLastPathSegment();
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equals(typeName)) {
                    conversationType = type;
                }
            }
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IContainerItemProvider.MessageProvider provider = providerOf(messages.get(position));
                if (provider != null) {
                    Message message = messages.get(position);
                    provider.onItemClick(view, position, message.getContent(), new UIMessage(message));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IContainerItemProvider.MessageProvider provider = providerOf(messages.get(position));
                if (provider != null) {
                    Message message = messages.get(position);
                    provider.onItemLongClick(view, position, message.getContent(), new UIMessage(message));
                }
                return provider != null;
            }
        });
        // The input bar is only a text field and a send button, without IMKit's emoji board, voice
        // input or plugins. A tap does nothing when the uri named no known conversation type.
        final EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty() || conversationType == null) return;
                RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), text, null, null);
                input.setText("");
            }
        });
        LinearLayout bar = new LinearLayout(getActivity());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().registerMessageObserver(messageObserver);
        shown = true;
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().unregisterMessageObserver(messageObserver);
        shown = false;
    }

    public boolean onBackPressed() {
        return false;
    }

    private void reload() {
        messages.clear();
        if (conversationType != null && targetId != null) {
            messages.addAll(RongIM.getInstance().getMessages(conversationType, targetId));
        }
        if (conversationType != null && targetId != null && shown) {
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
        adapter.notifyDataSetChanged();
    }

    private static IContainerItemProvider.MessageProvider providerOf(Message message) {
        return RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = providerOf(message);
            if (provider == null) {
                TextView text = new TextView(parent.getContext());
                byte[] encoded = message.getContent().encode();
                text.setText(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
                        : encoded != null ? new String(encoded, Charset.forName("UTF-8")) : "");
                text.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
                return text;
            }
            View view = provider.newView(parent.getContext(), parent);
            provider.bindView(view, position, new UIMessage(message));
            return view;
        }
    }
}
