/*
 * Declares the single bulk write for channels.
 */
package com.lornevo.yunotv.db;

import com.lornevo.yunotv.vo.Channel;

import java.util.List;

public interface ChannelDao {

    void insertAll(List<Channel> channels);
}
