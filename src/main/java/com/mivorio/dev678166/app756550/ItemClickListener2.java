package com.mivorio.dev678166.app756550;

public interface ItemClickListener2 {

    void onItemClick(int position);
}
