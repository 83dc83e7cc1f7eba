// Stand-in for RongCloud IMKit 2.x (not served): the list of conversations, each with its title (the cached
// user name, else the target id), the summary of its latest message (the text, or its provider's content
// summary) and its unread count; a tap opens the conversation.
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Each row is plain text (title, unread count in brackets, latest summary), and a tap on any
 * non-private conversation starts a customer-service chat with null info; the kit's own fragment
 * takes its conversation types from a Uri given to setUri, draws portraits and times, and opens
 * each conversation by its own type.
 */
public class ConversationListFragment extends Fragment {
    private final List<Message> latest = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final DataSetObserver messageObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = latest.get(position);
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    RongIM.getInstance().startPrivateChat(getActivity(), message.getTargetId(), title(message));
                } else {
                    RongIM.getInstance().startCustomerServiceChat(getActivity(), message.getTargetId(), title(message), null);
                }
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().registerMessageObserver(messageObserver);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().unregisterMessageObserver(messageObserver);
    }

    private void reload() {
        latest.clear();
        latest.addAll(RongIM.getInstance().getLatestMessages());
        adapter.clear();
        for (Message message : latest) {
            int unread = 0;
            for (Message m : RongIM.getInstance().getMessages(message.getConversationType(), message.getTargetId()))
                if (!m.isRead()) unread++;
            adapter.add(title(message) + (unread > 0 ? " (" + unread + ")" : "") + "\n" + summary(message));
        }
    }

    private static String title(Message message) {
        UserInfo info = RongIM.getInstance().getUserInfo(message.getTargetId());
        return info != null ? info.getName() : message.getTargetId();
    }

    @SuppressWarnings("unchecked")
    private static String summary(Message message) {
        if (message.getContent() instanceof TextMessage) return ((TextMessage) message.getContent()).getContent();
        IContainerItemProvider.MessageProvider provider =
                RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
        return provider == null ? "" : String.valueOf(provider.getContentSummary(message.getContent()));
    }
}
