package com.bridalio.app;

public final class R {
  private R() {}

  public static final class color {
    public static final int bgInSplash = 0x7f050021;

    public static final int black = 0x7f050022;

    public static final int ic_launcher_background = 0x7f05005f;

    public static final int navBarWebView = 0x7f0502cf;

    public static final int purple_200 = 0x7f0502da;

    public static final int purple_500 = 0x7f0502db;

    public static final int purple_700 = 0x7f0502dc;

    public static final int teal_200 = 0x7f0502e9;

    public static final int teal_700 = 0x7f0502ea;

    public static final int textMain = 0x7f0502eb;

    public static final int textSecond = 0x7f0502ec;

    public static final int textSpace = 0x7f0502ed;

    public static final int white = 0x7f0502f0;

    private color() {}
  }

  public static final class drawable {
    public static final int background_splash = 0x7f07007a;

    public static final int ic_launcher_background = 0x7f07008c;

    public static final int ic_launcher_foreground = 0x7f07008d;

    public static final int ic_network_error = 0x7f070095;

    public static final int ic_unk_error = 0x7f070097;

    public static final int logo = 0x7f070098;

    public static final int splash = 0x7f0700e0;

    private drawable() {}
  }

  public static final class id {
    public static final int buttonCloseApp = 0x7f080062;

    public static final int mainSlap = 0x7f0800f0;

    public static final int textBody = 0x7f0801ba;

    public static final int textIcon = 0x7f0801bc;

    public static final int textTitle = 0x7f0801c0;

    public static final int web = 0x7f0801e9;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001c;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_foreground = 0x7f0d0001;

    public static final int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0f001c;

    public static final int close = 0x7f0f0028;

    public static final int error_body = 0x7f0f002a;

    public static final int error_title = 0x7f0f002c;

    public static final int network_body = 0x7f0f0096;

    public static final int network_title = 0x7f0f0097;

    private string() {}
  }

  public static final class style {
    public static final int Theme_Skladchina = 0x7f100268;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;

    private xml() {}
  }
}
