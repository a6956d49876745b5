package com.dorravio.app.businss_wuliu.listener;
