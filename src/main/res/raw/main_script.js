(function () {
    var bridge = window.BrowserBridge;
    if (!bridge) return;
    var host = location.hostname;
    var TEXT_TYPES = ['', 'text', 'email', 'tel'];

    function visible(el) {
        return !el.disabled && el.type !== 'hidden' && el.offsetParent !== null;
    }

    function selectorOf(el) {
        if (el.id) return '#' + CSS.escape(el.id);
        if (el.name) return 'input[name="' + el.name.replace(/"/g, '\\"') + '"]';
        if (!el.dataset.bbField) el.dataset.bbField = String(++window.__bbFieldCount);
        return '[data-bb-field="' + el.dataset.bbField + '"]';
    }

    function find(selector) {
        if (!selector) return null;
        try { return document.querySelector(selector); } catch (e) { return null; }
    }

    function loginFieldFor(password) {
        var scope = password.form || document;
        var inputs = Array.prototype.slice.call(scope.querySelectorAll('input'));
        var login = null;
        for (var i = 0; i < inputs.length && inputs[i] !== password; i++) {
            var type = (inputs[i].getAttribute('type') || '').toLowerCase();
            if (TEXT_TYPES.indexOf(type) >= 0 && visible(inputs[i])) login = inputs[i];
        }
        return login;
    }

    function findCredentialFields() {
        var passwords = document.querySelectorAll('input[type="password"]');
        for (var i = 0; i < passwords.length; i++) {
            if (visible(passwords[i])) return { login: loginFieldFor(passwords[i]), password: passwords[i] };
        }
        return null;
    }

    function reportFields() {
        var f = findCredentialFields();
        if (!f) {
            bridge.onCredentialsFieldsFound(false, host, null, null, null, null, window.__bbDismissed);
            return;
        }
        bridge.onCredentialsFieldsFound(true, host,
            f.login ? selectorOf(f.login) : null, selectorOf(f.password),
            f.login ? f.login.value : null, f.password.value, window.__bbDismissed);
    }

    function keyOf(el, count) {
        if (el.type === 'password') return 'password' + (count.password++ || '');
        return el.name || el.id || el.type || 'text';
    }

    function collect(inputs, loginField) {
        var data = {}, count = { password: 0 };
        for (var i = 0; i < inputs.length; i++) {
            var el = inputs[i];
            var type = (el.getAttribute('type') || '').toLowerCase();
            if ((TEXT_TYPES.indexOf(type) < 0 && type !== 'password') || !el.value) continue;
            var key = keyOf(el, count);
            if (el === loginField && !/login|user|email|phone/i.test(key)) key = 'login';
            data[key] = el.value;
        }
        return JSON.stringify(data);
    }

    function outsideForms() {
        return Array.prototype.filter.call(document.querySelectorAll('input'), function (el) { return !el.form; });
    }

    function reportSubmit(form) {
        var f = findCredentialFields();
        var loginField = f ? f.login : null;
        var formData = form ? collect(form.querySelectorAll('input'), loginField) : '{}';
        bridge.onFormSubmit(host, formData, collect(outsideForms(), loginField));
    }

    window.insertAuthFields = function (loginData, loginId, passwordData, passwordId) {
        [[find(loginId), loginData], [find(passwordId), passwordData]].forEach(function (pair) {
            var el = pair[0];
            if (!el || !pair[1]) return;
            el.focus();
            el.value = pair[1];
            el.dispatchEvent(new Event('input', { bubbles: true }));
            el.dispatchEvent(new Event('change', { bubbles: true }));
        });
    };

    window.focusAuthLoginField = function (loginId) {
        var el = find(loginId);
        if (!el) return false;
        el.focus();
        return true;
    };

    window.authSuggestDismissed = function () {
        window.__bbDismissed = true;
    };

    // The app also calls this itself when a link is followed in the page
    window.setFormSubmitListener = function () {
        if (window.__bbInstalled) return;
        window.__bbInstalled = true;
        window.__bbDismissed = false;
        window.__bbFieldCount = 0;
        document.addEventListener('submit', function (e) { reportSubmit(e.target); }, true);
        document.addEventListener('click', function (e) {
            var button = e.target.closest && e.target.closest('button, input[type="submit"], [role="button"]');
            if (!button) return;
            if (/google/i.test(button.id + ' ' + button.className) || /google/i.test(button.textContent || '')) {
                bridge.onGoogleSignInButtonClicked(host);
            }
            var f = findCredentialFields();
            if (!button.form && f && !f.password.form && f.password.value) reportSubmit(null);
        }, true);
        document.addEventListener('focusin', function (e) {
            if (e.target.tagName === 'INPUT') reportFields();
        }, true);
    };
    window.setFormSubmitListener();
    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', reportFields);
    } else {
        reportFields();
    }
})();
