/*
 * Inserts the prepared channel list through the channel DAO of the loader's database;
 * ChannelLoader runs it inside runInTransaction.
 */
package com.lornevo.yunotv.sync;

import com.lornevo.yunotv.vo.Channel;

import java.util.List;

final class ChannelSaveTask implements Runnable {
    final ChannelLoader loader;
    final List<Channel> channels;

    ChannelSaveTask(ChannelLoader loader, List<Channel> channels) {
        this.loader = loader;
        this.channels = channels;
    }

    @Override
    public final void run() {
        ChannelLoader.getDatabase(loader).getChannelDao().insertAll(channels);
    }
}
