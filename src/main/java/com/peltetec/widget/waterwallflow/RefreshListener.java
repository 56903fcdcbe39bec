package com.peltetec.widget.waterwallflow;

public interface RefreshListener extends PullDownListener {
}
