// Stand-in for the NetEase NIM AVChat SDK (a voice device, not available here): a frame of video.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
