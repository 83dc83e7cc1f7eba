/*
 * Supplies the chat input plugin list for each conversation type. Private chats get a list holding
 * only the image plugin, and every other type keeps the list the default extension module returns.
 */
package com.talsato.gangbeng.duoban.Chat;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationExtensionModule extends DefaultExtensionModule {





    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {

        List<IPluginModule> pluginModules;
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {

            //ImagePlugin为默认实现的图片插件，可以根据需求，进行自定义。
            pluginModules = new ArrayList<>();
            pluginModules.add(new ImagePlugin());



        } else {
            pluginModules =  super.getPluginModules(conversationType);
        }

        return pluginModules;
    }

}
