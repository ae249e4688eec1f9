package com.apps.fatal.privacybrowser.common.autofill_tools

// Placeholder: autofill is not implemented.
class AutofillService
