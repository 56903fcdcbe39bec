package com.peltetec.widget.waterwallflow;

public interface OnPullDownListener extends PullDownListener {
}
