/* 页面共用的几个小函数（各页面以 ../js/common.js 引入） */

// 收集输入项，以 name 为键：el 为按钮时取它所在的段落，否则取 el 里的；复选框给出 "true" / "false"
function vals(el) {
    var box = el.tagName == 'BUTTON' ? el.parentNode : el;
    var o = {}, list = box.querySelectorAll('input,select,textarea');
    for (var i = 0; i < list.length; i++) {
        var f = list[i];
        if (f.type == 'radio' && !f.checked) continue;
        o[f.name] = f.type == 'checkbox' ? String(f.checked) : f.value.trim();
    }
    return o;
}

// 界面打开时带来的参数（HostApp.getExtras）：填入同名的输入项，其余的（如名称）显示在 #extras
function fillExtras() {
    HostApp.getExtras(function (e) {
        var rest = [];
        for (var k in e) {
            var f = document.querySelector('input[name="' + k + '"]');
            if (f) f.value = e[k]; else rest.push(e[k]);
        }
        document.getElementById('extras').textContent = rest.join('  ');
    });
}

// 在页面的 #msg 区显示一行文字
function show(text) {
    document.getElementById('msg').textContent = text;
}

// 原生回调给出的 Base64 图片显示到 #img；没有图片数据时提示
function showImage(msg) {
    var img = document.getElementById('img');
    if (msg.imageData) {
        img.src = 'data:image/jpeg;base64,' + msg.imageData;
        img.style.display = '';
        show('图片：' + msg.selectImageFlag);
    } else {
        show('未获取到图片');
    }
}

// 支付：doPay 读取的五个值，payStyle 1 支付宝 / 2 微信
function payForm() {
    document.write('<p><input name="tradoNO" placeholder="订单号"> <input name="subject" placeholder="商品名称">'
        + ' <input name="totalFee" placeholder="金额"> <input name="body" placeholder="商品描述">'
        + ' <select name="payStyle"><option value="1">支付宝</option><option value="2">微信</option></select>'
        + ' <button onclick="HostApp.doPay(vals(this))">支付</button></p>');
}

// 登录接口（stubs/server/StubServer.java 的 /user/login），HttpRequest 把它接在 server_url 之后
var LOGIN_URL = 'user/login';

// 用手机号和密码登录，成功的回答交给 done；dialog 为 true 时显示进度框
function postLogin(dialog, mobile, password, done) {
    HostApp.doPost(dialog, LOGIN_URL, {mobile: mobile, password: password}, done);
}
