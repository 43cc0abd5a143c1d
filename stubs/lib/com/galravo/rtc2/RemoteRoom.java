// Stand-in for the Tencent TRTC/IM service behind rtc2: a local "room". Its other members (the customer's
// phones) are joined, made to talk and shown a picture by the phone runner/tests through these static calls.
package com.galravo.rtc2;

import android.graphics.Bitmap;

import com.galravo.rtc2.helper.RemoteVideoRoomManager;
import com.galravo.rtc2.utils.MsgFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间里其他端的行为(其客户端自动完成的部分)：收到代理人端的角色信息请求(msgRoleInfo)时回复自己的角色信息，
 * 收到其他 "msg" 开头的群消息时原样回发表示收到。其余动作(说话、发消息、出镜画面、进出房间)由调用方触发。
 * 画面：每端一张图片，房间每 500ms 以 I420 帧送出一次；图片左上角不要是纯黑(应用会把它当作绿屏/黑屏帧丢弃)。
 */
public final class RemoteRoom {

    /** 房间里的一端 */
    static final class Member {
        final String userId;
        final int roleType;
        final String name;
        final String address;

        Member(String userId, int roleType, String name, String address) {
            this.userId = userId;
            this.roleType = roleType;
            this.name = name;
            this.address = address;
        }
    }

    /** 一端当前的画面 */
    public static final class Picture {
        public final byte[] i420;
        public final int width;
        public final int height;

        Picture(Bitmap bitmap) {
            width = bitmap.getWidth() & ~1;
            height = bitmap.getHeight() & ~1;
            i420 = NV21ToBitmap.bitmapToI420(bitmap, width, height);
        }
    }

    private static final Map<String, Member> members = new LinkedHashMap<>();
    private static final Map<String, Picture> pictures = new LinkedHashMap<>();
    private static Picture localPicture;
    private static final List<String> sentMessages = new ArrayList<>();
    private static RemoteVideoRoomManager manager;

    private RemoteRoom() {
    }

    /**
     * 一端进入房间
     *
     * @param roleType 2 投保人，3 被保人
     */
    public static void join(String userId, int roleType, String name, String address) {
        RemoteVideoRoomManager current;
        synchronized (RemoteRoom.class) {
            members.put(userId, new Member(userId, roleType, name, address));
            current = manager;
        }
        if (current != null) {
            current.deliverUserEnter(userId);
        }
    }

    /** 一端退出房间 */
    public static void leave(String userId) {
        RemoteVideoRoomManager current;
        synchronized (RemoteRoom.class) {
            if (members.remove(userId) == null) {
                return;
            }
            pictures.remove(userId);
            current = manager;
        }
        if (current != null) {
            current.deliverUserExit(userId);
        }
    }

    /**
     * 某端摄像头里的画面
     *
     * @param userId 为 null 时是代理人(本机)的摄像头
     */
    public static void showPicture(String userId, Bitmap picture) {
        synchronized (RemoteRoom.class) {
            Picture p = picture == null ? null : new Picture(picture);
            if (userId == null) {
                localPicture = p;
            } else if (p == null) {
                pictures.remove(userId);
            } else {
                pictures.put(userId, p);
            }
        }
    }

    /** 某端发出一条群消息 */
    public static void say(String userId, String message) {
        RemoteVideoRoomManager current;
        synchronized (RemoteRoom.class) {
            current = manager;
        }
        if (current != null) {
            current.deliverGroupMessage(userId, message);
        }
    }

    /** 某端发出一张图片(IM 图片消息，缩略图地址为 url) */
    public static void sendImage(String userId, String url) {
        RemoteVideoRoomManager current;
        synchronized (RemoteRoom.class) {
            current = manager;
        }
        if (current != null) {
            current.deliverImage(url);
        }
    }

    /** 代理人端发出的全部群消息 */
    public static synchronized List<String> sentMessages() {
        return new ArrayList<>(sentMessages);
    }

    /** 清空房间(测试之间) */
    public static synchronized void reset() {
        members.clear();
        pictures.clear();
        localPicture = null;
        sentMessages.clear();
        manager = null;
    }

    //region 供 RemoteVideoRoomManager 使用
    public static synchronized void attach(RemoteVideoRoomManager roomManager) {
        manager = roomManager;
    }

    /** 代理人退出房间：房间结束，其他各端随之离开(它们属于所进的房间，不进入下一个房间) */
    public static synchronized void detach(RemoteVideoRoomManager roomManager) {
        if (manager == roomManager) {
            manager = null;
            members.clear();
            pictures.clear();
        }
    }

    public static synchronized List<String> memberIds() {
        return new ArrayList<>(members.keySet());
    }

    public static synchronized Map<String, Picture> pictures() {
        return new LinkedHashMap<>(pictures);
    }

    public static synchronized Picture localPicture() {
        return localPicture;
    }

    /**
     * 代理人端发出群消息：记下，并由其他各端的客户端应答
     */
    public static void onGroupMessageFromAgent(String message) {
        List<Member> others;
        RemoteVideoRoomManager current;
        synchronized (RemoteRoom.class) {
            sentMessages.add(message);
            others = new ArrayList<>(members.values());
            current = manager;
        }
        if (current == null || message == null || !message.startsWith("msg")) {
            return;
        }
        for (Member member : others) {
            if (MsgFactory.isMsgRoleInfo(message)) {
                current.deliverGroupMessage(member.userId, MsgFactory.createMsgRoleInfo(0, member.roleType, member.name, member.address));
            } else {
                current.deliverGroupMessage(member.userId, message);
            }
        }
    }
    //endregion
}
