package com.ixtevio.fwl_shop.Utils;

import androidx.core.content.FileProvider;

/**
 * 拍照裁剪共享图片用的 FileProvider，authority "com.hansion.chosehead"（FSWAuthActivity）
 */
public class ChoseHeadFileProvider extends FileProvider {
}
