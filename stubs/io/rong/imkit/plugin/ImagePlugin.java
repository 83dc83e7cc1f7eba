// Stand-in for RongCloud IMKit 2.x (not served): the kit's image plugin.
package io.rong.imkit.plugin;

public class ImagePlugin implements IPluginModule {
}
