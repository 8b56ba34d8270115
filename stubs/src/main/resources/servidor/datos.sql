-- Datos de demostración del sustituto del backend financiero (el servicio PHP sobre la base
-- de datos financiera), solo para desarrollo y pruebas. Valores redondos para poder calcular
-- a mano los resultados del costeo.

INSERT INTO propiedades VALUES ('APLICACION', 'entidad_cliente', '1'), ('APLICACION', 'versionMostrar', 'true'),
	('APLICACION', 'versionPHP', 'sustituto 1.0'), ('APLICACION', 'vigencia', '2024'), ('APLICACION', 'periodo', '3'),
	('APLICACION', 'fecha_proceso', '2024-03-31');

INSERT INTO menu_root VALUES (1, 'Procesos', 1), (2, 'Informes', 2), (3, 'Parámetros', 3);
INSERT INTO menu VALUES
	(1, 1, 'Asociación de Proyectos a Centros de Costo', 'ccg_proyec_cent_cost', 1),
	(2, 1, 'Generar Costeo Presupuestal', 'ccg_costeo_presup', 2),
	(3, 1, 'Generar Costeo Personal', 'ccg_costeo_personal', 3),
	(4, 1, 'Generar Costeo de Legalizaciones', 'ccg_costeo_legal', 4),
	(5, 1, 'Registro de Productos por Proyecto', 'ccg_producto_proyec', 5),
	(6, 1, 'Proyectos de PlanView Mensual', 'vwebsafi_proyectos_mensual', 6),
	(7, 1, 'Recursos de PlanView Mensual', 'vwebsafi_recursos_mensual', 7),
	(8, 2, 'Informe de Costeo Presupuestal', 'inf_costeo_presup', 1),
	(9, 2, 'Informe de Costeo Personal', 'inf_costeo_personal', 2),
	(10, 2, 'Informe de Costeo de Legalizaciones', 'inf_costeo_legal', 3),
	(11, 2, 'Informe Consolidado de Costeo Presupuestal', 'inf_consol_costeo_presup', 4),
	(12, 2, 'Informe Consolidado de Costeo Personal', 'inf_consol_costeo_personal', 5),
	(13, 2, 'Informe Consolidado de Costeo de Legalizaciones', 'inf_consol_costeo_legal', 6),
	(14, 2, 'Informe General Mensual', 'inf_general_mensual', 7),
	(15, 2, 'Informe de Porcentaje Asignado de Recursos', 'inf_porcentaje_asig_recursos', 8),
	(16, 2, 'Informe de Productos por Proyecto', 'inf_producto_proyec', 9),
	(17, 2, 'Consulta Proyectos de PlanView', 'vwebsafi_proyectos', 10),
	(18, 2, 'Consulta Recursos de PlanView', 'vwebsafi_recursos', 11),
	(19, 3, 'Objeto de Gasto', 'objeto_gasto', 1),
	(20, 3, 'Elementos de Gasto', 'elemento_gasto', 2),
	(21, 3, 'Rubro Presupuestal', 'rubro_presupuestal', 3),
	(22, 3, 'Consulta de Rubros Presupuestales', 'rubro_presupuestal_cons', 4);

-- funcionario: TRUE funcionario de planta (tiene nómina), FALSE contratista
INSERT INTO mae_ter VALUES (1, '1020304050', 'ANA MARIA PEREZ GOMEZ', '001-123456-01', '1007', TRUE),
	(2, '79111222', 'CARLOS ANDRES RUIZ DIAZ', '002-654321-02', '1051', TRUE),
	(3, '52333444', 'LAURA SOFIA MORA PINEDA', '003-111222-03', '1007', FALSE),
	(4, '80555666', 'JORGE ELIECER CASTRO LEON', '004-333444-04', '1013', TRUE);

INSERT INTO anhos VALUES (2023), (2024);
INSERT INTO meses VALUES (1, 'Enero'), (2, 'Febrero'), (3, 'Marzo'), (4, 'Abril'), (5, 'Mayo'), (6, 'Junio'),
	(7, 'Julio'), (8, 'Agosto'), (9, 'Septiembre'), (10, 'Octubre'), (11, 'Noviembre'), (12, 'Diciembre');

-- proyectos: id = id_proyectos; codigo = sgccode de PlanView
INSERT INTO proyectos VALUES
	(1, 2024, '1001', 'Cartografía geológica del Macizo de Santander', FALSE, 120000000, 50000000),
	(2, 2024, '1002', 'Exploración de aguas subterráneas en La Guajira', TRUE, 200000000, 80000000),
	(3, 2024, '1003', 'Monitoreo de la actividad volcánica del Galeras', FALSE, 90000000, 30000000),
	(4, 2023, '2301', 'Geoquímica de sedimentos activos del Cauca', FALSE, 70000000, 10000000),
	(5, 2023, '2302', 'Modelamiento sísmico del Eje Cafetero', TRUE, 150000000, 25000000);

INSERT INTO centro_costo VALUES (1, 1, 'CC-100', 'Dirección de Geociencias Básicas', '1001'),
	(2, 1, 'CC-200', 'Dirección de Recursos del Subsuelo', '1002'),
	(3, 1, 'CC-300', 'Dirección de Amenazas Geológicas', '1003');
INSERT INTO proyec_cent_cost VALUES (1, 1, 1, TRUE), (2, 2, 2, TRUE), (3, 4, 1, FALSE);

INSERT INTO catalogo_elemento VALUES ('14-01-001', 14, 1, 1, 'Computador portátil', 0, 'Equipos de cómputo', 'Equipos'),
	('14-01-002', 14, 1, 2, 'Estación total topográfica', 0, 'Equipos de cómputo', 'Equipos'),
	('14-02-001', 14, 2, 1, 'GPS diferencial', 0, 'Equipos de campo', 'Equipos'),
	('15-01-001', 15, 1, 1, 'Resma de papel', 1, 'Papelería', 'Consumo');
INSERT INTO ts_td VALUES (1, 'FAC', 'Factura', 'FACT'), (2, 'ACT', 'Acta de entrega', 'ACTA'),
	(3, 'CTO', 'Contrato', 'CONT');
INSERT INTO producto_proyec VALUES
	(1, 2024, 3, '2024-03-31', 1, '14-01-001', 1, 1, 14, 2, 10, 5000000, 1, 'F-1001', '2024-03-20',
	 'Portátiles para procesamiento de datos geológicos', '1'),
	(2, 2024, 3, '2024-03-31', 2, '14-02-001', 1, 2, 14, 1, 5, 4000000, 2, 'A-2002', '2024-03-22',
	 'GPS diferencial para campañas de campo', '2');

INSERT INTO concepto_nomina VALUES (1, '001', 'Sueldo básico', 'DEV', FALSE),
	(2, '002', 'Bonificación por servicios prestados', 'DEV', TRUE), (3, '101', 'Cesantías', 'CES', FALSE),
	(4, '201', 'Aportes a salud y pensión', 'APO', FALSE);

-- objetos de gasto: 2104 marcado excep_costeo
INSERT INTO objeto_gasto VALUES
	(1, 2024, '2102', 'Adquisición de bienes', 'ADQ BIENES', 1, TRUE, '3902-1003-1', 0, FALSE, FALSE, FALSE, FALSE),
	(2, 2024, '2103', 'Servicios profesionales y técnicos', 'SERV PROF', 1, TRUE, '3902-1003-2', 0, FALSE, FALSE, FALSE, FALSE),
	(3, 2024, '2104', 'Impuestos, tasas y multas', 'IMPUESTOS', 2, TRUE, '3902-1003-9', 0, FALSE, FALSE, FALSE, TRUE),
	(4, 2024, '2105', 'Viáticos y gastos de viaje', 'VIATICOS', 1, TRUE, '3902-1003-2', 0, TRUE, TRUE, TRUE, FALSE),
	(5, 2023, '2102', 'Adquisición de bienes', 'ADQ BIENES', 1, TRUE, '3902-1003-1', 0, FALSE, FALSE, FALSE, FALSE),
	(6, 2023, '2103', 'Servicios profesionales y técnicos', 'SERV PROF', 1, TRUE, '3902-1003-1', 0, FALSE, FALSE, FALSE, FALSE);

INSERT INTO clase_presup VALUES (1, 'A', 'Funcionamiento'), (2, 'C', 'Inversión');
-- rubros: 3902-1003-9 de 2024 marcado excep_costeo
INSERT INTO rubro_presupuestal VALUES
	(1, 2024, 2, 3902, 1003, 1, NULL, NULL, 'Investigación geocientífica del territorio', 'C-3902-1003-1', FALSE, FALSE),
	(2, 2024, 2, 3902, 1003, 2, NULL, NULL, 'Gestión del conocimiento geocientífico', 'C-3902-1003-2', TRUE, FALSE),
	(3, 2024, 2, 3902, 1003, 9, NULL, NULL, 'Devoluciones y reintegros', 'C-3902-1003-9', FALSE, TRUE),
	(4, 2023, 2, 3902, 1003, 1, NULL, NULL, 'Investigación geocientífica del territorio', 'C-3902-1003-1', FALSE, FALSE);

-- elementos de gasto: 03 marcado excep_costeo
INSERT INTO elemento_gasto VALUES (1, '01', 'Alojamiento en comisión', 4, NULL, 2, 0, TRUE, TRUE, 1, FALSE),
	(2, '02', 'Alimentación en comisión', 4, NULL, 2, 0, TRUE, TRUE, 2, FALSE),
	(3, '03', 'Gastos de representación', 4, NULL, 2, 1, FALSE, FALSE, 0, TRUE),
	(4, '04', 'Transporte terrestre', 4, NULL, 2, 0, FALSE, TRUE, 0, FALSE),
	(5, '05', 'Sueldo básico del personal', 2, 1, 1, 1, FALSE, FALSE, 0, FALSE);

INSERT INTO vwebsafi_proyectos VALUES
	(101, 5101, 'Cartografía geológica del Macizo de Santander', '1001', '2024-01-15', '2024-12-15', 335, 'Geología básica'),
	(102, 5102, 'Exploración de aguas subterráneas en La Guajira', '1002', '2024-02-01', '2024-12-31', 334, 'Hidrogeología'),
	(103, 5103, 'Monitoreo de la actividad volcánica del Galeras', '1003', '2024-03-01', '2024-11-30', 274, 'Amenazas geológicas'),
	(104, 5104, 'Geoquímica de sedimentos activos del Cauca', '2301', '2023-01-10', '2023-12-20', 344, 'Geoquímica'),
	(105, 5105, 'Modelamiento sísmico del Eje Cafetero', '2302', '2023-06-01', '2023-12-31', 213, 'Sismología');
INSERT INTO vwebsafi_recursos VALUES
	(1, 5101, 9001, '1001', 'ANA MARIA PEREZ GOMEZ', '1020304050', '2024-01-15', '2024-06-30', 60, 'Activa'),
	(2, 5102, 9001, '1002', 'ANA MARIA PEREZ GOMEZ', '1020304050', '2024-02-01', '2024-12-31', 30, 'Activa'),
	(3, 5102, 9002, '1002', 'CARLOS ANDRES RUIZ DIAZ', '79111222', '2024-03-11', '2024-09-30', 100, 'Activa'),
	(4, 5101, 9002, '1001', 'CARLOS ANDRES RUIZ DIAZ', '79111222', '2024-01-01', '2024-03-10', 50, 'Finalizada'),
	(5, 5103, 9004, '1003', 'JORGE ELIECER CASTRO LEON', '80555666', '2024-03-01', '2024-04-30', 100, 'Activa'),
	(6, 5102, 9003, '1002', 'LAURA SOFIA MORA PINEDA', '52333444', '2024-02-01', '2024-05-31', 80, 'Activa'),
	(7, 5104, 9001, '2301', 'ANA MARIA PEREZ GOMEZ', '1020304050', '2023-01-01', '2023-12-31', 50, 'Finalizada'),
	(8, 5105, 9002, '2302', 'CARLOS ANDRES RUIZ DIAZ', '79111222', '2023-06-01', '2023-12-31', 100, 'Finalizada');
-- copia mensual de PlanView de febrero de 2024, hecha por ANA
INSERT INTO vwebsafi_proyectos_mensual (id_anhos, id_meses, id_proyectos, projectkey, projectname, sgccode, schedulestart,
	schedulefinish, duration, conocgeocientifico, usuario, fecha_sys)
	SELECT 2024, 2, p.*, '1', DATE '2024-02-29' FROM vwebsafi_proyectos p WHERE id_proyectos IN (101, 102);
INSERT INTO vwebsafi_recursos_mensual (id_anhos, id_meses, id_recursos, projectkey, resourcekey, sgccode, nomrecurso,
	nroidentificacion, fechainicio, fechafin, porcentajeasignacion, estadoasignacion, usuario, fecha_sys)
	SELECT 2024, 2, r.*, '1', DATE '2024-02-29' FROM vwebsafi_recursos r WHERE id_recursos IN (1, 2, 4, 6);

-- nómina (meses 2 y 3 de 2024, 12 de 2023); costeable = sin el concepto 002 (excep_costeo)
INSERT INTO nomina VALUES
	(1, 2024, 2, '1020304050', 1, 4000000), (2, 2024, 2, '1020304050', 2, 300000), (3, 2024, 2, '1020304050', 3, 400000),
	(4, 2024, 2, '1020304050', 4, 600000), (5, 2024, 2, '79111222', 1, 5000000), (6, 2024, 2, '79111222', 3, 500000),
	(7, 2024, 2, '79111222', 4, 500000),
	(8, 2024, 3, '1020304050', 1, 4000000), (9, 2024, 3, '1020304050', 2, 300000), (10, 2024, 3, '1020304050', 3, 400000),
	(11, 2024, 3, '1020304050', 4, 600000), (12, 2024, 3, '79111222', 1, 5000000), (13, 2024, 3, '79111222', 3, 500000),
	(14, 2024, 3, '79111222', 4, 500000), (15, 2024, 3, '80555666', 1, 2400000), (16, 2024, 3, '80555666', 3, 300000),
	(17, 2024, 3, '80555666', 4, 300000),
	(18, 2023, 12, '1020304050', 1, 3600000), (19, 2023, 12, '1020304050', 3, 300000), (20, 2023, 12, '1020304050', 4, 600000),
	(21, 2023, 12, '79111222', 1, 4500000), (22, 2023, 12, '79111222', 3, 450000), (23, 2023, 12, '79111222', 4, 450000);

-- pagos de la ejecución presupuestal; 2 (objeto 2104) y 6 (rubro 3902-1003-9) quedan excluidos
INSERT INTO pago VALUES (1, 1, 5001, 7001, 9001, 1, 1, 1, 10000000, '2024-02-15'),
	(2, 1, 5002, 7002, 9002, 1, 3, 1, 1000000, '2024-02-20'),
	(3, 2, 5003, 7003, 9003, 1, 2, 2, 20000000, '2024-02-28'),
	(4, 2, 5003, 7004, 9004, 2, 2, 2, 5000000, '2024-03-10'),
	(5, 1, 5004, 7005, 9005, 1, 1, 1, 8000000, '2024-03-05'),
	(6, 2, 5005, 7006, 9006, 1, 2, 3, 2000000, '2024-03-25'),
	(7, 3, 5006, 7007, 9007, 1, 1, 2, 3000000, '2024-03-15'),
	(8, 4, 4001, 6001, 8001, 1, 5, 4, 6000000, '2023-12-10'),
	(9, 5, 4002, 6002, 8002, 1, 6, 4, 9000000, '2023-12-12');

-- legalizaciones de viaje; la 2 (elemento 03) queda excluida
INSERT INTO legalizacion VALUES (1, 1, 5001, '1020304050', 1, 600000, '2024-02-12'),
	(2, 1, 5001, '1020304050', 3, 150000, '2024-02-12'),
	(3, 2, 5003, '79111222', 2, 400000, '2024-02-22'),
	(4, 2, 5003, '79111222', 1, 900000, '2024-03-08'),
	(5, 1, 5004, '80555666', 4, 250000, '2024-03-18'),
	(6, 4, 4001, '1020304050', 1, 500000, '2023-12-05');

-- costeo ya generado para marzo de 2024 y diciembre de 2023 (febrero de 2024 queda por generar)
INSERT INTO costeo_presup VALUES (1, 2024, 3, 1, FALSE, 8000000, 5, 7005, 1, 5004, 9005, '2024-03-05', 1, 1),
	(2, 2024, 3, 2, TRUE, 5000000, 4, 7004, 2, 5003, 9004, '2024-03-10', 2, 2),
	(3, 2024, 3, 3, FALSE, 3000000, 7, 7007, 1, 5006, 9007, '2024-03-15', 1, 2),
	(4, 2023, 12, 4, FALSE, 6000000, 8, 6001, 1, 4001, 8001, '2023-12-10', 5, 4),
	(5, 2023, 12, 5, TRUE, 9000000, 9, 6002, 1, 4002, 8002, '2023-12-12', 6, 4);
INSERT INTO costeo_personal VALUES
	(1, 2024, 3, 1, FALSE, 3000000, '1020304050', 4000000, 400000, 600000, 30, 60, 1, '2024-03-01', '2024-03-31'),
	(2, 2024, 3, 2, TRUE, 1500000, '1020304050', 4000000, 400000, 600000, 30, 30, 2, '2024-03-01', '2024-03-31'),
	(3, 2024, 3, 2, TRUE, 4200000, '79111222', 5000000, 500000, 500000, 21, 100, 3, '2024-03-11', '2024-03-31'),
	(4, 2024, 3, 1, FALSE, 1000000, '79111222', 5000000, 500000, 500000, 10, 50, 4, '2024-03-01', '2024-03-10'),
	(5, 2024, 3, 3, FALSE, 3000000, '80555666', 2400000, 300000, 300000, 30, 100, 5, '2024-03-01', '2024-03-31'),
	(6, 2023, 12, 4, FALSE, 2250000, '1020304050', 3600000, 300000, 600000, 30, 50, 7, '2023-12-01', '2023-12-31'),
	(7, 2023, 12, 5, TRUE, 5400000, '79111222', 4500000, 450000, 450000, 30, 100, 8, '2023-12-01', '2023-12-31');
INSERT INTO costeo_legal VALUES (1, 2024, 3, 2, TRUE, 900000, 4, 5003, '79111222', 1, '2024-03-08'),
	(2, 2024, 3, 1, FALSE, 250000, 5, 5004, '80555666', 4, '2024-03-18'),
	(3, 2023, 12, 4, FALSE, 500000, 6, 4001, '1020304050', 1, '2023-12-05');
