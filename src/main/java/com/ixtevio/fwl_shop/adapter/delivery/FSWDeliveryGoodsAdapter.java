/*
 * Binds editable goods rows (name, serial, pack, count, weight, volume) and writes each edit back
 * into the bean at the bound position in mDataList. Each field's current watcher is kept in the
 * field's tag under the field's own view id. On rebind, the old watcher is removed first. The text
 * is then set from the bean while no watcher is listening, and the new watcher is registered only
 * while the field holds focus. A delete area reports its position to an optional listener, and the
 * adapter itself does nothing else on that click.
 */
package com.ixtevio.fwl_shop.adapter.delivery;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtevio.fwl_shop.R;
import com.ixtevio.fwl_shop.Utils.ViewUtil;
import com.ixtevio.fwl_shop.entity.fsw_order.FSWGoodsBean;
import com.ruitu.arad.base.base_list.ListBaseAdapter;
import com.ruitu.arad.base.base_list.SuperViewHolder;

public class FSWDeliveryGoodsAdapter extends ListBaseAdapter<FSWGoodsBean> {
    /**
     * Receives delete clicks. It stays null until setOnClickItemListener is called, and while it
     * is null, clicks on the delete area do nothing.
     */
    onClickItemListener onClickItemListener;

    public FSWDeliveryGoodsAdapter(Context context) {
        super(context);
    }

    /**
     * Delete callback. pos is the position captured when the row was last bound.
     */
    public interface onClickItemListener {
        void onDel(int pos);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_billing_goods;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final AppCompatEditText ev_goods_name = holder.getView(R.id.ev_goods_name);
        final AppCompatEditText ev_goods_pack = holder.getView(R.id.ev_goods_pack);
        final AppCompatEditText ev_goods_num = holder.getView(R.id.ev_goods_num);
        final AppCompatEditText ev_goods_weigth = holder.getView(R.id.ev_goods_weigth);
        final AppCompatEditText ev_goods_sn = holder.getView(R.id.ev_goods_sn);
        final AppCompatEditText ev_goods_volume = holder.getView(R.id.ev_goods_volume);

        final ConstraintLayout clDel = holder.getView(R.id.cl_del);
        // This bean only supplies the starting text. The watchers later call
        // mDataList.get(position) again, so each edit goes to whatever item sits at that index at
        // the moment of typing.
        final FSWGoodsBean bean = mDataList.get(position);
        // The previous binding's watchers must be removed before setText. If a focused field kept
        // its old watcher, filling in this row's text would copy the new value into the previously
        // bound item's bean.
        detachWatcher(ev_goods_name);
        detachWatcher(ev_goods_sn);
        detachWatcher(ev_goods_pack);
        detachWatcher(ev_goods_num);
        detachWatcher(ev_goods_weigth);
        detachWatcher(ev_goods_volume);
        // No watcher is attached during these calls, so filling the fields writes nothing back
        // into any bean.
        ev_goods_name.setText(bean.getGoods_name());
        ev_goods_sn.setText(bean.getGoods_sn());
        ev_goods_pack.setText(bean.getGoods_pack());
        ev_goods_num.setText(bean.getGoods_nums());
        ev_goods_weigth.setText(bean.getGoods_weight());
        ev_goods_volume.setText(bean.getGoods_volume());

        // Writes only while the field has focus, so text changes made from code are ignored. Any
        // exception from the lookup or setter, such as an index past the end of a shrunken list,
        // is printed and swallowed, and the bean keeps its old value.
        ViewUtil.TextWatcherImpl nameWatcher = new ViewUtil.TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (ev_goods_name.hasFocus()) {
                    try {
                        String value = ViewUtil.getTvTxt(ev_goods_name);
                        mDataList.get(position).setGoods_name(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Attaching on focus gain and detaching on focus loss or rebind keeps this watcher from
        // writing into the item after the view is rebound to another position.
        attachWatcher(ev_goods_name, nameWatcher);
        // A view holds a single focus listener, so setting it on each bind replaces the listener
        // left by the previous binding. That old listener would otherwise add or remove the old
        // watcher.
        ev_goods_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ev_goods_name.addTextChangedListener(nameWatcher);
                } else {
                    ev_goods_name.removeTextChangedListener(nameWatcher);
                }
            }
        });

        // Serial-number watcher. It has the same focus guard and error handling as the name
        // watcher and stores the text through setGoods_sn.
        ViewUtil.TextWatcherImpl textWatchersn = new ViewUtil.TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (ev_goods_sn.hasFocus()) {
                    try {
                        String value = ViewUtil.getTvTxt(ev_goods_sn);
                        mDataList.get(position).setGoods_sn(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        attachWatcher(ev_goods_sn, textWatchersn);
        ev_goods_sn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ev_goods_sn.addTextChangedListener(textWatchersn);
                } else {
                    ev_goods_sn.removeTextChangedListener(textWatchersn);
                }
            }
        });
        // Pack watcher. It keeps the text as returned by ViewUtil.getTvTxt, with no parsing here.
        ViewUtil.TextWatcherImpl packWatcher = new ViewUtil.TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (ev_goods_pack.hasFocus()) {
                    try {
                        String value = ViewUtil.getTvTxt(ev_goods_pack);
                        mDataList.get(position).setGoods_pack(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };


        attachWatcher(ev_goods_pack, packWatcher);
        ev_goods_pack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ev_goods_pack.addTextChangedListener(packWatcher);
                } else {
                    ev_goods_pack.removeTextChangedListener(packWatcher);
                }
            }
        });

        // Count watcher. The value stays a string and is not parsed, so non-numeric input reaches
        // setGoods_nums unchanged.
        ViewUtil.TextWatcherImpl numWatcher = new ViewUtil.TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (ev_goods_num.hasFocus()) {
                    try {
                        String value = ViewUtil.getTvTxt(ev_goods_num);
                        mDataList.get(position).setGoods_nums(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };

        attachWatcher(ev_goods_num, numWatcher);
        ev_goods_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ev_goods_num.addTextChangedListener(numWatcher);
                } else {
                    ev_goods_num.removeTextChangedListener(numWatcher);
                }
            }
        });

        // Weight watcher. It has the same focus guard as the others and writes the raw text
        // through setGoods_weight.
        ViewUtil.TextWatcherImpl weightWatcher = new ViewUtil.TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (ev_goods_weigth.hasFocus()) {
                    try {
                        String value = ViewUtil.getTvTxt(ev_goods_weigth);
                        mDataList.get(position).setGoods_weight(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };

        attachWatcher(ev_goods_weigth, weightWatcher);
        ev_goods_weigth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ev_goods_weigth.addTextChangedListener(weightWatcher);
                } else {
                    ev_goods_weigth.removeTextChangedListener(weightWatcher);
                }
            }
        });

        // Volume watcher. It writes the raw text through setGoods_volume while the field has
        // focus.
        ViewUtil.TextWatcherImpl volumeWatcher = new ViewUtil.TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (ev_goods_volume.hasFocus()) {
                    try {
                        String value = ViewUtil.getTvTxt(ev_goods_volume);
                        mDataList.get(position).setGoods_volume(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        attachWatcher(ev_goods_volume, volumeWatcher);
        ev_goods_volume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ev_goods_volume.addTextChangedListener(volumeWatcher);
                } else {
                    ev_goods_volume.removeTextChangedListener(volumeWatcher);
                }

            }
        });

        // Reports the position captured at this row's latest bind, not a position looked up at
        // click time.
        clDel.setOnClickListener(view -> {
            if (onClickItemListener != null) {
                onClickItemListener.onDel(position);
            }
        });


    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Finds the watcher stored under the field's own id as the tag key and unregisters it. A field
     * that has never been bound has no such tag, so nothing is removed.
     */
    private static void detachWatcher(AppCompatEditText et) {
        Object old = et.getTag(et.getId());
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * Records the watcher as the field's current one. It registers the watcher right away only
     * when the field already has focus, because a field that keeps focus across a rebind gets no
     * new focus event to attach it.
     */
    private static void attachWatcher(AppCompatEditText et, ViewUtil.TextWatcherImpl watcher) {
        et.setTag(et.getId(), watcher);
        if (et.hasFocus()) {
            et.addTextChangedListener(watcher);
        }
    }

}
