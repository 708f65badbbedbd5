package ir.pelrotro.wave.compose.activity;

/**
 * Lets the activity component set the injected fields of a ExcelPickerActivity, which Android creates itself.
 */
public interface ExcelPickerActivity_GeneratedInjector {
  void injectExcelPickerActivity(ExcelPickerActivity excelPickerActivity);
}
