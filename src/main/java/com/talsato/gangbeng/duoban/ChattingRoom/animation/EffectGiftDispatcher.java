/*
 * Plays full-screen gift effects as frame animations, one queued GiftChatMessage at a time through
 * the BaseDispatcher base. Each holder picks a frame list from the message's big effect code and
 * starts the FrameAnimation. When the last frame ends, the holder hands itself back to the
 * dispatcher with releaseHolder.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.FrameAnimation;
import com.talsato.gangbeng.duoban.javaBean.GiftChatMessage;

public class EffectGiftDispatcher extends BaseDispatcher<GiftChatMessage> {
    public EffectGiftDispatcher(Context context, int layoutId) {
        super(context, layoutId);
        // Uses a delay of 5000 where the enter and gift dispatchers use 3000, and turns duplicate
        // checking off.
        setDelay(5000);
        setCheckDuplicate(false);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chatroom_effect, parent, false);
        return new EffectGift(view);
    }

    @Override
    protected boolean isDuplicate(GiftChatMessage data1, GiftChatMessage data2) {
        // No two effect messages are ever treated as duplicates, so repeated gifts each play.
        return false;
    }

    public class EffectGift extends BaseViewHolder {
        @BindView(R.id.effect_iv)
        FrameAnimation effectIv;

        public EffectGift(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A gap time of 18 is set once per holder and kept for every effect it plays.
            effectIv.setGapTime(18);
        }

        private int[] loadFrameIds(int resourceId){
            TypedArray array = EffectGiftDispatcher.this.getContext().getResources().obtainTypedArray(resourceId);
            int[] ids = new int[array.length()];
            for (int i=0; i<ids.length; i++)
                ids[i] = array.getResourceId(i, -1);
            // The TypedArray is recycled only after all ids are copied out, since it must not be
            // read after recycle.
            array.recycle();
            return ids;
        }

        public void playEffect(GiftChatMessage message, boolean combo) {
            // Codes 1 to 7 each choose a frame array; any other code leaves the frames from the
            // holder's previous effect in place.
            switch (message.getBig_effect()) {
                case 1:
                    effectIv.setBitmapResoursID(loadFrameIds(R.array.mygift_ferrari));
                    break;
                case 2:
                    effectIv.setBitmapResoursID(loadFrameIds(R.array.mygift_loveattribution));
                    break;
                case 3:
                    effectIv.setBitmapResoursID(loadFrameIds(R.array.mygift_hug));
                    break;
                case 4:
                    effectIv.setBitmapResoursID(loadFrameIds(R.array.mygift_cruise));
                    break;
                case 5:
                    effectIv.setBitmapResoursID(loadFrameIds(R.array.mygift_loveyou));
                    break;
                case 6:
                    effectIv.setBitmapResoursID(loadFrameIds(R.array.mygift_ring));
                    break;
                case 7:
                    effectIv.setBitmapResoursID(loadFrameIds(R.array.mygift_lovedeclare));
                    break;
            }
            // The listener is replaced on every play, so only the current effect's end releases
            // the holder.
            effectIv.setOnFrameFinisedListener(new FrameAnimation.OnFrameFinishedListener() {
                @Override
                public void onFrameStart() {

                }

                @Override
                public void onFrameFinished() {
                    EffectGiftDispatcher.this.releaseHolder(EffectGift.this);
                }
            });
            effectIv.start();
        }

        @Override
        public void bind(Object data, boolean combo) {
            playEffect((GiftChatMessage) data, combo);
        }
    }
}
